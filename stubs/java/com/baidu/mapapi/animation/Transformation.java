/* Stand-in for Baidu Map SDK's Transformation animation (not served on Maven Central): written from
   the project's SetAnimator, which expects a TransformationAnimator in bdAnimation. */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.animation.TransformationAnimator;

/**
 * Moves a marker through the given positions.
 */
public class Transformation extends Animation {

    public Transformation(LatLng... positions) {
        bdAnimation = new TransformationAnimator(positions);
    }
}
