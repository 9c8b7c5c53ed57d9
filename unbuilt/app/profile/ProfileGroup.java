package app.profile;

import java.util.ArrayList;

import app.model.SuperTextModel;

public class ProfileGroup implements SuperTextModel {
    public BuildInfo info;
    public ArrayList<ProfileEntry> entries;

    @Override
    public int getVersion() {
        return info.version;
    }
}
