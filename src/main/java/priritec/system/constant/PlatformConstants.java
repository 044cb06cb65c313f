/*
 * Computes the platform flags once, in the static initializer, from the os.name and java.version
 * system properties. The values then stay fixed for the life of the JVM.
 */
package priritec.system.constant;

/**
 * This class maintains static (constant) values describing the platform.
 */
public class PlatformConstants
{
    // STATIC FIELDS
    public static final boolean isJava14;
    public static final boolean isJava15;
    public static final boolean isJava16;
    public static final boolean isLinux;
    public static final boolean isWindows;
    public static final boolean isWindowsXp;
    public static final boolean isMacOsX;
    
    public final static String LINE_SEPARATOR = System.getProperty("line.separator");

    // STATIC INITIALIZATION
    static
    {
        String oOsName = System.getProperty("os.name").toLowerCase();
        String oJavaVendorVersion = System.getProperty("java.version");
        
        // These are plain prefix tests. A version string such as "1.8.0" or "17" leaves all three
        // flags false.
        isJava14 = oJavaVendorVersion.startsWith("1.4");
        isJava15 = oJavaVendorVersion.startsWith("1.5");
        isJava16 = oJavaVendorVersion.startsWith("1.6");
        // The OS name was lowercased, so matching ignores case. Example: "Windows XP" becomes
        // "windows xp", which sets both isWindows and isWindowsXp; the leading space in " xp"
        // keeps a bare "xp" inside another word from counting.
        isLinux = (oOsName.indexOf("linux") >= 0);
        isMacOsX = (oOsName.startsWith("mac os x"));
        isWindows = (oOsName.indexOf("windows") >= 0);
        isWindowsXp = (isWindows == true) && 
                      (oOsName.indexOf(" xp") >= 0);
    }    
}
