/*
 * Static helpers for platform checks, date and time text, random numbers, divisor picking, word
 * casing and density folder names.
 */
package com.rentetec.playmind.Utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.rentetec.playmind.PlayMindGame;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Utils {
    public static boolean isDeviceAndroid() { return (Gdx.app.getType() == Application.ApplicationType.Android); }

    public static String getCurrentDate() {
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();

        return df.format(date);
    }

    /**
     * Example: 75000 ms gives 75 s, split into 1 minute and 15 seconds and returned as "1:15";
     * 5000 ms gives "0:05" because single-digit seconds get a leading zero. Minutes are never
     * padded or rolled into hours.
     */
    public static String getTotalTime(long miliseconds) {
        int seconds = (int) miliseconds / 1000;
        int minutes = 0;
        String extra = "";

        if (seconds >= 60) { minutes = seconds / 60; seconds = seconds % 60; }

        if (seconds < 10) extra = "0";

        return minutes + ":" + extra + seconds;
    }

    /**
     * Both ends are inclusive, so maximum must be at least minimum or nextInt gets a bound below 1
     * and throws.
     */
    public static int getRandom(int minimum, int maximum) {
        Random random = new Random();

        return random.nextInt((maximum - minimum) + 1) + minimum;
    }

    /**
     * Lists the divisors of x, or of x/2 when x is even, so the pick always divides x. Example: x
     * = 12 gives 6 and the list [1, 2, 3, 6]; easy mode may return any of them, while hard mode
     * starts at index 1, never returns 1, and needs at least two entries.
     */
    public static int getRightDivisor(int x, boolean isEasy) {
        ArrayList<Integer> divisors = new ArrayList<Integer>();
        int divisor, i;

        if (isEven(x)) divisor = x / 2; else divisor = x;

        for (i = 1; i <= divisor; i++) {
            if (isDivisor(divisor, i)) divisors.add(i);
        }

        if (isEasy) i = 0; else i = 1;
        int end = divisors.size() - 1;
        int random = getRandom(i, end);

        return divisors.get(random);
    }

    public static boolean isDivisor(int a, int b) {
        return (a % b == 0);
    }

    public static boolean isEven(int x) {
        return (x % 2 == 0);
    }

    public static boolean isLower(int a, int b) { return (a < b); }

    public static String toCamelCase(final String init) {
        final StringBuilder stringBuilder = new StringBuilder(init.length());

        // With single spaces between words, a space follows each word until the output reaches the
        // input's length, so none trails the last word.
        for (final String word : init.split(" ")) {
            if (!word.isEmpty()) {
                stringBuilder.append(word.substring(0, 1).toUpperCase());
                stringBuilder.append(word.substring(1).toLowerCase());
            }
            if (!(stringBuilder.length() == init.length())) {
                stringBuilder.append(" ");
            }
        }

        return stringBuilder.toString();
    }

    public static String getDensityDPI() {
        int density_dpi = PlayMindGame.actionResolver.getDeviceDensity();
        String density_dpi_name;

        // Example: 320 dpi returns "xhdpi/", and any value at or below 240 returns "hdpi/".
        if (density_dpi <= 240) density_dpi_name = "hdpi";
        else if (density_dpi <= 320) density_dpi_name = "xhdpi";
        else if (density_dpi <= 480) density_dpi_name = "xxhdpi";
        else density_dpi_name = "xxxhdpi";

        return density_dpi_name + "/";
    }
}
