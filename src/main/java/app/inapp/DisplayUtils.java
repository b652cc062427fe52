package app.inapp;

/**
 * Display helpers (dp to px) of Utils.
 */
public class DisplayUtils extends Utils {
}
