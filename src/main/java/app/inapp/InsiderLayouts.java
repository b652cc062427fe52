package app.inapp;

/**
 * The in-app view builders of InAppLayouts under the name InAppView uses.
 */
public class InsiderLayouts extends InAppLayouts {
}
