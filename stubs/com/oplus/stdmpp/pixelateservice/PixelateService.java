// Stand-in for the system pixelate (privacy mosaic) service: Tesseract reads the text lines; lines with a phone number, mail address or long digit run are the default sensitive regions, the other lines optional ones.
package com.oplus.stdmpp.pixelateservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Patterns;

import com.coloros.ocrservice.OcrService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oplus.ocrservice.OcrResult;

import java.util.regex.Pattern;

public class PixelateService extends Service {
    private static final int CODE_OK = 1;
    private static final int CODE_BAD_REQUEST = 2;
    private static final int VERSION = 2;
    private static final Pattern DIGITS = Pattern.compile("\\d[\\d -]{4,}\\d");

    private final IPixelate.Stub binder = new IPixelate.Stub() {
        @Override
        public String request(Bitmap image, String param) {
            return handle(image, JsonParser.parseString(param).getAsJsonObject()).toString();
        }

        @Override
        public void cancel() {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static JsonObject handle(Bitmap image, JsonObject request) {
        JsonObject response = new JsonObject();
        String action = request.get("action").getAsString();
        response.addProperty("code", CODE_OK);
        response.addProperty("version", VERSION);
        switch (action) {
            case "api":
            case "serviceInfo":
            case "skill_version":
                return response;
            case "type":
                // Whether the screen shows text at all: half the size is enough to tell, and quicker
                Bitmap half = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / 2), Math.max(1, image.getHeight() / 2), true);
                response.addProperty("type", OcrService.recognize(half).mRegions.length == 0 ? "NONE" : "TEXT");
                return response;
            case "region":
                JsonArray defaults = new JsonArray();
                JsonArray options = new JsonArray();
                for (OcrResult.Region line : OcrService.recognize(image).mRegions) {
                    boolean sensitive = Patterns.PHONE.matcher(line.mContent).find()
                            || Patterns.EMAIL_ADDRESS.matcher(line.mContent).find()
                            || DIGITS.matcher(line.mContent).find();
                    (sensitive ? defaults : options).add(region(line, sensitive ? "nick" : "text"));
                }
                response.add("defaultRegions", defaults);
                response.add("optionRegions", options);
                return response;
            default:
                response.addProperty("code", CODE_BAD_REQUEST);
                response.addProperty("message", "unknown action " + action);
                return response;
        }
    }

    private static JsonObject region(OcrResult.Region line, String type) {
        String[] corners = line.mBoundingBox.split(",");
        JsonArray polygon = new JsonArray();
        for (String value : corners) {
            polygon.add(Integer.parseInt(value));
        }
        JsonArray rect = new JsonArray();
        rect.add(Integer.parseInt(corners[0]));
        rect.add(Integer.parseInt(corners[1]));
        rect.add(Integer.parseInt(corners[4]));
        rect.add(Integer.parseInt(corners[5]));
        JsonObject region = new JsonObject();
        region.add("rect", rect);
        region.addProperty("type", type);
        region.add("polygon", polygon);
        return region;
    }
}
