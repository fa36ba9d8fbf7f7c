/*
 * Animation evaluator that ignores fraction and start value, returning a random integer from zero
 * up to endValue.
 */
package app.bet.convert;

import android.animation.TypeEvaluator;

public class RandomIntEvaluator implements TypeEvaluator<Integer> {
    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        return (int) Math.ceil(Math.random() * endValue.intValue());
    }
}
