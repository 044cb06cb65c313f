package jpdf.diagnostics;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.util.Map;

import jpdf.manage.PrintManager;

//--| ThreadTracer.java
public class ThreadTracer
{
   //--* Private Nested Classes *--//

   //-< Runnable for delayed printing of stack traces. >-//
   private static class DelayedRunnable implements Runnable
   {
      //--* Instance Variables *--//
      private final PrintStream stream;
      private final boolean includeDaemons;
      private final int delayMillis;

      //--* Instance Methods / Constructors *--//
      private DelayedRunnable( PrintStream stream, boolean includeDaemons, int delayMillis )
      {
         this.stream = stream;
         this.includeDaemons = includeDaemons;
         this.delayMillis = delayMillis;
      }

      public void run()
      {
         // The sleep runs on its own thread so the caller is not blocked. An interrupt cuts the
         // delay short, and the traces are written at once.
         try { Thread.sleep( this.delayMillis ); }
         catch ( InterruptedException intExc ) {}

         // The snapshot is taken after the delay, so it shows threads as they are then, including
         // this tracer thread.
         writeStackTraces( this.stream, this.includeDaemons );

         // The stream was handed over to this thread, so it is closed here; the standard streams stay open.
         if ( this.stream != System.out && this.stream != System.err )
            this.stream.close();
      }
   }


   //--* Public Static Methods *--//

   //-< Writes the current stack traces for all threads to the standard output stream. >-//
   public static void writeStackTraces( boolean includeDaemonThreads )
   {
      writeStackTraces( System.out, includeDaemonThreads );
   }


   //-< Writes the current stack traces for all threads to the output file stream fileName. >-//
   public static void writeStackTraces( String fileName, boolean includeDaemonThreads )
   {
      // PrintStream(String) creates or truncates the file. If it cannot be opened, the exception
      // is passed to the handler and nothing is written. The file is closed once written.
      try ( PrintStream stream = new PrintStream( fileName ) ) { writeStackTraces( stream, includeDaemonThreads ); }
      catch ( FileNotFoundException fnfExc ) { PrintManager.handleException( fnfExc, true ); }
   }


   //-< Writes the current stack traces for all threads to the output stream stream. >-//
   public static void writeStackTraces( PrintStream stream, boolean includeDaemonThreads )
   {
      Thread thread;
      Thread[] threadArray;
      StackTraceElement[] elements;
      Map allStackTraces = null;

      // One snapshot covers all threads, and threads started afterwards are absent. A thread's
      // array may be empty if the VM has no trace for it.
      allStackTraces = Thread.getAllStackTraces();

      threadArray = (Thread[]) allStackTraces.keySet().toArray( new Thread[0] );

      arrayLoop: for ( int i=0; i < threadArray.length; i++ )
      {
         thread = threadArray[i];

         // Daemon threads are skipped unless includeDaemonThreads is set.
         if ( thread.isDaemon() && !includeDaemonThreads )
            continue arrayLoop;

         // Format: the quoted name, "daemon" if applicable, then priority, id and state. One
         // tab-indented frame follows per line, with a blank line after each thread.
         stream.println( "\"" + thread.getName() + "\""
                      + " " + ( (thread.isDaemon()) ? "daemon" : "" )
                      + " priority=" + thread.getPriority()
                      + " Thread id=" + thread.getId() + " " + thread.getState() );

         elements = (StackTraceElement[]) allStackTraces.get( thread );

         for ( int j=0; j < elements.length; j++ )
            stream.println( "\t" + elements[j] );

         stream.println( "" );
      }

   }


   //-< Writes the current stack traces for all threads to the output stream stream, delayed by delayMillis milliseconds. >-//
   public static void writeStackTraces( PrintStream stream, boolean includeDaemonThreads, int delayMillis )
   {
      Runnable runnable = new DelayedRunnable( stream, includeDaemonThreads, delayMillis );
      Thread thread;

      // The new thread inherits daemon status from the calling thread. If it is non-daemon, it
      // keeps the JVM alive until the traces are written.
      thread = new Thread( runnable, "ThreadTracer" );

      // Maximum priority so the tracer is scheduled promptly once its delay ends.
      thread.setPriority( Thread.MAX_PRIORITY );
      thread.start();
   }


   //-< Writes the current stack traces for all threads to the output file stream fileName, delayed by delayMillis milliseconds. >-//
   public static void writeStackTraces( String fileName, boolean includeDaemonThreads, int delayMillis )
   {
      try { writeStackTraces( new PrintStream( fileName ), includeDaemonThreads, delayMillis ); }
      catch ( FileNotFoundException fnfExc ) { PrintManager.handleException( fnfExc, true ); }
   }

}
//--| ThreadTracer.java
