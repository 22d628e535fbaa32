package widget;

/**
 * Told once when a GifMovieView has played its movie to the end.
 */
public interface GifAnimationListener {
    void onAnimationEnd();
}
