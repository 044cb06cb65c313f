/*
 * Turns a span of milliseconds into readable text and picks the unit by size: under a second it
 * shows milliseconds, under a minute it shows seconds, otherwise it shows hours, minutes and
 * seconds. formatElapsedSince measures up to the current clock, then formatInterval chooses one of
 * the three formatters.
 */
package renvoro.system.utility;

public class DurationFormatter {

    public static String formatElapsedSince(long characteristicStartingTimeSince1970InMillis) {
        return formatInterval(characteristicStartingTimeSince1970InMillis, System.currentTimeMillis());
    }

    public static String formatInterval(long characteristicTimeStart, long characteristicTimeEnd) {
        // If end is before start, delta is negative and falls into the milliseconds branch.
        long delta = characteristicTimeEnd - characteristicTimeStart;

        // show in milliseconds, if less than 1 second has elapsed
        if (delta<1000) {
            return formatMillis(delta);
        }

        // show in seconds, if less than 60 seconds have elapsed
        if (delta<(60*1000)) {
            // For example, 3250 ms gives "3.25 seconds" and 12600 ms gives "13 seconds".
            return formatSeconds(delta, delta < 5*1000);  // return decimal precision in seconds if less than 5 seconds
        }

        // if 60 seconds or more have elapsed
        return formatHoursMinutesSeconds(delta);
    }

    public static String formatHoursMinutesSeconds(long characteristicTimeInMillis) {
        // Rounds to the nearest whole second before splitting, so 3725600 ms becomes 3726 s and
        // then "1:02:06". Hours are neither padded nor wrapped at 24.
        long characteristicTimeInSeconds = Math.round(((double)characteristicTimeInMillis)/1000);

        long Seconds = characteristicTimeInSeconds % 60;
        long Minutes = (characteristicTimeInSeconds / 60) % 60;
        long Hours = (characteristicTimeInSeconds / 60) / 60;

        String s2 = Long.toString( Seconds );
        String s3 = Long.toString( Minutes );

        // Zero-pads seconds and minutes to two digits.
        if (  s2.length()<2 ) {
            s2 = "0"+s2;
        }
        if (  s3.length()<2 ) {
            s3 = "0"+s3;
        }

        return  Long.toString( Hours ) + ":" + s3 + ":" + s2 + " (h:mm:ss)";
    }

    public static String formatMillis(long elapsedTimeInMillis) {
        return Long.toString(elapsedTimeInMillis) + " milliseconds";
    }

    public static String formatSeconds(long characteristicTimeInMillis, boolean isUseDecimal) {

        double characteristicTimeInSeconds = ((double)characteristicTimeInMillis)/1000;

        if (isUseDecimal) {
            return Double.toString(characteristicTimeInSeconds) + " seconds";
        } else {
            // 59600 ms rounds up to "60 seconds" rather than moving into the minutes format.
            long roundedOffSeconds = Math.round(characteristicTimeInSeconds);
            return Integer.toString((int) roundedOffSeconds) + " seconds";
        }

    }
}
