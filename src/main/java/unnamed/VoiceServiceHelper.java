/*
 * Declares an empty helper class that has no members or behaviour.
 */
package unnamed;

public class VoiceServiceHelper {
}
