/* Stand-in for the Exo2 engine of the GSY video player (not served): only the type that is chosen. */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
