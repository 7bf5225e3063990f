/*
 * Keyframe animation over Lottie DocumentData whose factory passes its stored keyframes to a new
 * DocumentDataAnimation.
 */
package unnamed;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

public class DocumentKeyframeAnimation extends BaseKeyframeAnimation<DocumentData, DocumentData>{public DocumentKeyframeAnimation(List<Keyframe<DocumentData>>list){super(list);}
@Override
public DocumentDataAnimation createKeyframeAnimation(){return new DocumentDataAnimation(keyframes);}
}
