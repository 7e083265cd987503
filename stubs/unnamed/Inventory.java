// Stand-in for the store billing client's inventory (outside code; see README). The stand-in keeps none.
package unnamed;

public final class Inventory {
}
