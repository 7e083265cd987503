/*
 * Told by GlMenu.select of each item chosen by a tap or by id.
 */
package unnamed;

public interface GlMenuListener {
	/** False when the item is not handled. */
	boolean onItemSelected(GlMenu menu, GlMenuItem item);
}
