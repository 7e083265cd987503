// Stand-in for the store billing client's inventory query set-up (outside code; see README).
package unnamed;

public final class InventoryRequest {
}
