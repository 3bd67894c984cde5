/**
 * Couleur d'un point : composantes rouge (r), verte (v) et bleue (b).
 */
public class CRVB {
    public int r, v, b;

    public CRVB(int r, int v, int b) {
	this.r = r;
	this.v = v;
	this.b = b;
    }
}
