package app.utils.listener;

/**
 * Marks the screen that handles category clicks coming from the home adapters (held by
 * HomeAdapter.viewState and CarouselAdapter.navigator).
 */
public interface CategoryClickListener {
}
