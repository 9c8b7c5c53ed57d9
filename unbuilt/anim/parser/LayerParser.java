/*
 * Builds a Layer from the name, type and hd flag in the reader's current object.
 */
package anim.parser;

import java.io.IOException;

import anim.json.SuperTextModel;
import anim.model.Layer;

class LayerParser {
    /**
     * The order here sets the selectName results: nm is 0, mm is 1, hd is 2.
     */
    private static final SuperTextModel.Options KEYS = SuperTextModel.Options.of("nm", "mm", "hd");

    static Layer parse(SuperTextModel reader) throws IOException {
        String layerName = null;
        Layer.LayerType layerType = null;
        boolean hd = false;

        // The caller must have entered the object; a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            switch (reader.selectName(KEYS)) {
                case 0:
                    layerName = reader.nextString();
                    break;
                case 1:
                    layerType = Layer.LayerType.fromName(reader.nextString());
                    break;
                case 2:
                    hd = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();

            }
        }
        // Absent keys stay null or false.
        return new Layer(layerName, layerType, hd);
    }
}
