/*
 * Mutable request holder for one navigation event: source and target page names, a left-menu flag,
 * an action label, and an opening date kept as an unparsed string.
 */
package com.dalnetix.fit.Model.DataTransferObject.CustomerJourney;

public class NewJourneyRequest {
    public String fromPage;
    public String toPage;
    public boolean isLeftMenu;
    public String openDate;
    public String action;

    public NewJourneyRequest(String fromPage, String toPage, boolean isLeftMenu, String openDate, String action){
        this.fromPage = fromPage;
        this.toPage = toPage;
        this.isLeftMenu = isLeftMenu;
        this.openDate = openDate;
        this.action = action;
    }
}
