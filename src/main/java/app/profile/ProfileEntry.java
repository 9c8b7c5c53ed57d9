/*
 * Pairs an ordering number with a list of screenshot requests.
 */
package app.profile;

import java.util.ArrayList;

import request.ScreenshotRequest;

public class ProfileEntry {
    public int order;
    public ArrayList<ScreenshotRequest> items;
}
