// Stand-in for the licence-checking library's server answers (outside code; see README).
package unnamed;

public enum PolicyResponse {
	LICENSED, NOT_LICENSED, RETRY
}
