package jpdf.diagnostics;

import priritec.system.utility.SystemUtility;

//--| JpdfUnsupportedJreVersionException.java
public class JpdfUnsupportedJreVersionException extends JpdfInitializationException
{
   //--* Class Cycle Management Methods / Constructors *--//

   public JpdfUnsupportedJreVersionException()
   {
      super( "The JPDF requires JRE version 1.4 or greater." );
   }


   //--* Public Instance Methods *--//

   //-< Returns an explanation of the required JRE version along with the executing JRE version. >-//
   public String getDetailedExplanation()
   {
      // The running JRE's version string is reported as is. It is not parsed or compared.
      String jreVersion = System.getProperty( "java.version" );

      String explanation = "The JPDF (Java Print Dialog Framework) requires JRE (Java Runtime Environment) version"
         + " 1.4 or greater." + "\nThe executing JRE Version is: "
         + jreVersion;

      return explanation;
   }


   //--* Public Static Methods *--//

   //-< Returns whether the current JRE version is supported by the jpdf library. >-//
   public static boolean isJreVersionSupported()
   {
      // The 1.4 threshold must stay in step with the version stated in both messages above.
      return SystemUtility.isJavaVersionAtLeast( 1.4F );
   }

}
//--| JpdfUnsupportedJreVersionException.java
