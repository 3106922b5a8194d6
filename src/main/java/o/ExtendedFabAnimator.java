/*
 * Declares an animation contract for an extended floating action button: building its AnimatorSet,
 * start and cancel hooks, listener registration and retrieval, and querying the visibility state
 * it targets.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.List;

public interface ExtendedFabAnimator {
	AnimatorSet buildAnimator();

	void onAnimationCancel();

	void onAnimationStart();

	void addListener(ExtendedFloatingActionButton.write extendFab);

	boolean isVisibleState();

	int getVisibility();

	List<Animator.AnimatorListener> getListeners();

	void addOnAnimationListener(FabAnimationListener listener);

	void cancelAnimation();

	void start(Animator animator);
}
