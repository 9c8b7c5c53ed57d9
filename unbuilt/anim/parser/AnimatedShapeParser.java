/*
 * Reads one animated shape value from the reader and wraps it, with the composition, in an
 * AnimatedShape.
 */
package anim.parser;

import java.io.IOException;

import anim.json.SuperTextModel;
import anim.shape.AnimatedShape;
import anim.value.AnimatableValue;

class AnimatedShapeParser {

    static AnimatedShape parse(
            SuperTextModel reader, com.oplus.anim.a_2 composition) throws IOException {
        // Peeks without consuming, so the value parser still sees the whole token; this is true
        // only when that token opens an object.
        boolean skipExtractPoint =  reader.peek() == SuperTextModel.Token.BEGIN_OBJECT;
        AnimatableValue animatableValue = AnimatableValueParser.parse(reader,
                composition, com.oplus.anim.utils.f_2.e(), ParserDefaults.DEFAULT, skipExtractPoint, false);
        return new AnimatedShape(composition, animatableValue);
    }
}
