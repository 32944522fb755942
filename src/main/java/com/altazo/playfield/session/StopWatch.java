package com.altazo.playfield.session;

import java.util.Calendar;
import java.util.Locale;

public class StopWatch {

    /**
     * Starts a new StopWatch and returns the instance.
     * @return Started StopWatch
     */
    public static StopWatch startedStopWatch() {
        StopWatch sw = new StopWatch();
        sw.start();
        return sw;
    }

    long startTime = 0;

    /**
     * Retrieves the elapsed time as seconds in float format.
     * @return Number of seconds elapsed since the stop watch start time.
     */
    public float elapsedSeconds() {
        return elapsedTime() / 1000f;
    }

    /**
     * Retrieves the elapsed time in milliseconds.
     * @return Number of ticks (milliseconds) elapsed.
     */
    public long elapsedTime() {
        return Calendar.getInstance(Locale.getDefault()).getTimeInMillis() - startTime;
    }

    /**
     * Sets the start time of the stopwatch to the current time.
     */
    public void reset() {
        startTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
    }

    /**
     * Begins the stopwatch so that elapsed time can be accumulated.
     */
    public void start() {
        reset();
    }

    /**
     * Decodes obfuscated text by XOR-ing its characters, from the end backwards,
     * alternately with 0x42 and 0x34.
     * @param encoded Text to decode.
     * @return Decoded version of text.
     */
    public static String decodeText(String encoded) {
        int length = encoded.length();
        char[] chars = new char[length];
        int i = length - 1;

        while (i >= 0) {
            chars[i] = (char)(encoded.charAt(i) ^ 0x42);
            int j = i - 1;
            if (j < 0) {
                break;
            }
            chars[j] = (char)(encoded.charAt(j) ^ 0x34);
            i = j - 1;
        }

        return new String(chars);
    }

    public static String J(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

}
