/*
 * Paints a solid fill layer. The constructor gives the model's blend mode, opacity, matte, time
 * remap, transform and mask to BaseLayer. It also builds a color animation that it registers on
 * the layer and listens to. draw skips hidden layers and sets the paint color and an optional
 * color filter before BaseLayer draws. addValueCallback routes COLOR callbacks to the color
 * animation and swaps the color filter animation for COLOR_FILTER callbacks.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.oplus.anim.EffectiveAnimationDrawable;

import keyframe.BaseKeyframeAnimation;
import keyframe.ColorKeyframeAnimation;
import keyframe.ValueCallbackAnimation;
import model.FillModel;
import value.ValueCallback;

public class FillLayer extends BaseLayer {

    private final com.oplus.anim.model.layer.AnimationLayer layer;
    private final BaseKeyframeAnimation<Integer, Integer> opacityAnimation;
    private final boolean hidden;
    /**
     * Null until a COLOR_FILTER callback is added; a null callback clears it again.
     */
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    private final String name;
    public FillLayer(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.AnimationLayer layer,
                     FillModel model) {
        super(drawable, layer,
                model.getBlendMode().createAnimation(), model.getOpacity().createAnimation(),
                model.getMatte(), model.getTimeRemap(), model.getTransform(), model.getMaskShape(), model.getColor());
        this.layer = layer;
        name = model.getName();
        hidden = model.isHidden();
        // Holds the model's color animation, which draw casts to ColorKeyframeAnimation, so this
        // must yield that type or drawing throws ClassCastException.
        opacityAnimation = model.getColorAnimation().createAnimation();
        opacityAnimation.addUpdateListener(this);
        layer.addAnimation(opacityAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden layer returns before BaseLayer draws anything.
        if (hidden) {
            return;
        }
        paint.setColor(((ColorKeyframeAnimation) opacityAnimation).getIntValue());
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public <T> void addValueCallback(T property,
                                     ValueCallback<T> callback) {
        // The base class sees every callback first, so properties it handles still work.
        super.addValueCallback(property, callback);
        if (property == com.oplus.anim.AnimationProperty.COLOR) {
            opacityAnimation.setValueCallback((ValueCallback<Integer>) callback);
        } else if (property == com.oplus.anim.AnimationProperty.COLOR_FILTER) {
            // The old filter animation is removed from the layer before it is replaced, so the
            // layer stops driving it.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback<ColorFilter>) callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }
}
