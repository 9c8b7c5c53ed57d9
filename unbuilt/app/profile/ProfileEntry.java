package app.profile;

import java.util.ArrayList;

import app.model.ScreenshotRequest;

public class ProfileEntry {
    public int order;
    public ArrayList<ScreenshotRequest> items;
}
