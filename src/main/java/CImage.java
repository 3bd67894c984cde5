import I.StringTable;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * Holds eight fixed image slots numbered 1 to 8. The static methods pick a slot by number. A
 * number outside 1..8 gives -1 or false, or does nothing.
 */
public class CImage {
    private static int currentImage=1;
    public static Frame1 mb;
    /**
     * This slot is created here, not in the static block. The block below calls image1.videImage,
     * so this declaration must stay above the block or image1 will still be null there.
     */
    private static CImage image1 = new CImage();
    private static CImage image2;
    private static CImage image3;
    private static CImage image4;
    private static CImage image5;
    private static CImage image6;
    private static CImage image7;
    private static CImage image8;
    static {					// Initialisations static.
	// Each slot starts as a 1x1 black image. This way the accessors and painting never meet a null
	// array before any file is loaded.
	image1.videImage(1,1);
	image2 = new CImage();
	image2.videImage(1,1);
	image3 = new CImage();
	image3.videImage(1,1);
	image4 = new CImage();
	image4.videImage(1,1);
	image5 = new CImage();
	image5.videImage(1,1);
	image6 = new CImage();
	image6.videImage(1,1);
	image7 = new CImage();
	image7.videImage(1,1);
	image8 = new CImage();
	image8.videImage(1,1);
    }
    /**
     * mb must be set before the first paint because each case sets its title. ImageAAfficher keeps
     * currentImage within 1..8, so one case always matches.
     */
    public static final void Redessine(Graphics g) {
		// On redessine sur le Canevas de la Frame l'image demandée..
	switch (currentImage) {
	case 1:
	    image1.dessineImage(g); mb.setTitle(StringTable.getString(55));
	    break;
	case 2:
	    image2.dessineImage(g); mb.setTitle(StringTable.getString(75));
	    break;
	case 3:
	    image3.dessineImage(g); mb.setTitle(StringTable.getString(95));
	    break;
	case 4:
	    image4.dessineImage(g); mb.setTitle(StringTable.getString(115));
	    break;
	case 5:
	    image5.dessineImage(g); mb.setTitle(StringTable.getString(135));
	    break;
	case 6:
	    image6.dessineImage(g); mb.setTitle(StringTable.getString(155));
	    break;
	case 7:
	    image7.dessineImage(g); mb.setTitle(StringTable.getString(175));
	    break;
	case 8:
	    image8.dessineImage(g); mb.setTitle(StringTable.getString(195));
	    break;
	}
    }
    public int tailleX, tailleY;
    public CRVB[][] im;
    /**
     * c is a packed ARGB int. For example, 0xFF336699 gives r=51, v=102, b=153.
     */
    public final void handlesinglepixel(int x, int y, int c) {
		// On a ici ce qu'il nous manquait, la photographie de l'image et tout
		// son contenu (ses couleurs Rouge Vertes et Bleues (R,V et B))
	im[x][y] = new CRVB((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
    }
    /**
     * Clamps a channel to 0..255, so 300 becomes 255 and -5 becomes 0. Color's int constructor
     * rejects values outside that range, and dessineImage passes the stored values straight to it.
     */
    public final int filtre(int val) {
		// On effectue un test pour être surs que la couleur n'est pas
		// inclue dans les sous-espaces de couleurs hors spectre.
	if (val < 0) return (0);
	if (val > 255) return (255);
	return (val);
    }
    /**
     * Copies the rectangle of width xr and height yr at (xd,yd) into im. im must already cover
     * xd+xr by yd+yr. Returns false when the pixels could not be read.
     */
    public final boolean handlepixels(Image i, int xd, int yd,int xr, int yr) {
	int[] pixels = new int [xr * yr];
	// Pixels are stored row by row with scansize xr. With xr=4, pixel (1,2) sits at index 2*4+1 =
	// 9.
	PixelGrabber pg = 
	    new PixelGrabber(i,xd,yd,xr,yr,pixels,0,xr);
	try {
	    pg.grabPixels();				//On récupere donc
	} catch (InterruptedException e) {		// sans problèmes tous
	    System.err.println(StringTable.getString(1));	// les pixels de l'image..
	    return (false);
	}
	// On an interrupt or an abort the method returns false before the loop, so no cell of im is
	// filled.
	if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
	    System.err.println(StringTable.getString(33));	//(pas toujours facile)
	    return (false);
	}
	for (int posIY = 0; posIY < yr;posIY++)		// Enfin on initialise
	    for (int posIX = 0; posIX < xr; posIX++)	// tous les objets
		// RVB associés aux points
		// de l'image
		handlesinglepixel(xd+posIX,yd+posIY, 
			      pixels[posIY * xr + posIX]);
	return (true);
    }
    /**
     * A size below 1 is ignored, and the previous image is kept. Otherwise every cell is set to
     * black, so couleurEn and dessineImage never find a null cell.
     */
    public final void videImage(int x, int y) {
		 // Nous effectuons la gestion des images..
	if ((x<1) || (y<1))	// Toujours ici paternalisme obligatoire..
	    return;
	im = new CRVB[x][y];
	tailleX = x;	// Image qu'il n'était pas nécessaire, malgré
	tailleY = y;	// l'architecture objet de conserver une trace
			// de la taille X et Y.
	for (int i = 0; i < x; i++) // Remplissage par défaut de la
	    // bonne mauvaise conscience du programmeur
	    for (int j = 0; j < y; j++)
		im[i][j] = new CRVB(0, 0, 0);
    }
    public final boolean chargeImage(String nomFichier) {
		// Chargement complexe de l'image à partir du nom
		// du fichier.
	Image img = Toolkit.getDefaultToolkit().getImage(nomFichier);

	if (img == null)
	    return (false);
	// The size is -1 until the toolkit has read it, so these loops poll until the width and height
	// are known, or until the toolkit reports that the file cannot be read or decoded.
	do {
	    tailleX = img.getWidth(null);
	} while (tailleX == -1 && (Toolkit.getDefaultToolkit().checkImage(img, -1, -1, null)
				    & ImageObserver.ERROR) == 0);
	do {
	    tailleY = img.getHeight(null);
	} while (tailleY == -1 && (Toolkit.getDefaultToolkit().checkImage(img, -1, -1, null)
				    & ImageObserver.ERROR) == 0);
	if (tailleX != -1 && tailleY != -1) {
	    im = new CRVB[tailleX][tailleY];
	    if (handlepixels(img, 0, 0, tailleX, tailleY))
		return (true);
	}
	// Nothing could be read: the slot goes back to a 1x1 black image, as at start.
	videImage(1, 1);
	return (false);
    }
    /**
     * Outside the image this returns a fresh black CRVB instead of throwing. Inside, it returns
     * the stored object itself, so changing its fields changes the image.
     */
    public final CRVB couleurEn(int x, int y) {
	if (x < 0 || x >= tailleX || y < 0 || y >= tailleY)
	    return (new CRVB(0, 0, 0));
	return (im[x][y]);
    }
    /**
     * Coordinates outside the image are ignored, and the value is clamped to 0..255.
     */
    public final void changeCouleurEnR(int x, int y, int r) {
	if (x < 0 || x >= tailleX || y < 0 || y >= tailleY) return;
	im[x][y].r = filtre(r);
    }
    public final void changeCouleurEnV(int x, int y, int v) {
	if (x < 0 || x >= tailleX || y < 0 || y >= tailleY) return;
	im[x][y].v = filtre(v);
    }
    public final void changeCouleurEnB(int x, int y, int b) {
	if (x < 0 || x >= tailleX || y < 0 || y >= tailleY) return;
	im[x][y].b = filtre(b);
    }
    /**
     * Each pixel is painted as a 1x1 rectangle at (i,j) from the canvas origin.
     */
    public final void dessineImage(Graphics g) {
		// La fonction de dessin faisant
		// assez logiquement le pont entre
		// l'image et l'écran.
	if (im == null) return;
	for (int i = 0; i < tailleX; i++)
	    for (int j = 0; j < tailleY; j++) {
		g.setColor(new Color(im[i][j].r, 
				     im[i][j].v, 
				     im[i][j].b));
		g.fillRect(i, j, 1, 1);
	    }
    }
    /* Lien entre le programme JAVA et la classe Images */
    public static final void ImageAAfficher(int no) {
	// Clamps the slot number, so 0 becomes 1 and 12 becomes 8. This is what guarantees that
	// Redessine's switch always matches.
	currentImage = no;
	if (currentImage < 1)
	    currentImage = 1;
	if (currentImage >8)
	    currentImage = 8;
    }
    public static final int DonneTailleXImage(int no) {
	// -1 means the slot number is unknown.
	int retour = -1;
	switch (no) {
	case 1:
	    retour = image1.tailleX;
	    break;
	case 2:
	    retour = image2.tailleX;
	    break;
	case 3:
	    retour = image3.tailleX;
	    break;
	case 4:
	    retour = image4.tailleX;
	    break;
	case 5:
	    retour = image5.tailleX;
	    break;
	case 6:
	    retour = image6.tailleX;
	    break;
	case 7:
	    retour = image7.tailleX;
	    break;
	case 8:
	    retour = image8.tailleX;
	    break;
	}
	return (retour);
    }
    public static final int DonneTailleYImage(int no) {
	int retour = -1;
	switch (no) {
	case 1:
	    retour = image1.tailleY;
	    break;
	case 2:
	    retour = image2.tailleY;
	    break;
	case 3:
	    retour = image3.tailleY;
	    break;
	case 4:
	    retour = image4.tailleY;
	    break;
	case 5:
	    retour = image5.tailleY;
	    break;
	case 6:
	    retour = image6.tailleY;
	    break;
	case 7:
	    retour = image7.tailleY;
	    break;
	case 8:
	    retour = image8.tailleY;
	    break;
	}
	return (retour);
    }
    public static final boolean ChargeImage(int no, String nomFichier) {
	boolean retour = false;
	switch (no) {
	case 1:
	    retour = image1.chargeImage(nomFichier);
	    break;
	case 2:
	    retour = image2.chargeImage(nomFichier);
	    break;
	case 3:
	    retour = image3.chargeImage(nomFichier);
	    break;
	case 4:
	    retour = image4.chargeImage(nomFichier);
	    break;
	case 5:
	    retour = image5.chargeImage(nomFichier);
	    break;
	case 6:
	    retour = image6.chargeImage(nomFichier);
	    break;
	case 7:
	    retour = image7.chargeImage(nomFichier);
	    break;
	case 8:
	    retour = image8.chargeImage(nomFichier);
	    break;
	}
	return (retour);
    }
    public static final int DonneRougeImageXY(int no, int x, int y) {
	// -1 marks an unknown slot, which keeps it apart from channel values 0..255. A valid slot with
	// coordinates outside the image gives 0.
	int retour = -1;
	switch (no) {
	case 1:
	    retour = image1.couleurEn(x, y).r;
	    break;
	case 2:
	    retour = image2.couleurEn(x, y).r;
	    break;
	case 3:
	    retour = image3.couleurEn(x, y).r;
	    break;
	case 4:
	    retour = image4.couleurEn(x, y).r;
	    break;
	case 5:
	    retour = image5.couleurEn(x, y).r;
	    break;
	case 6:
	    retour = image6.couleurEn(x, y).r;
	    break;
	case 7:
	    retour = image7.couleurEn(x, y).r;
	    break;
	case 8:
	    retour = image8.couleurEn(x, y).r;
	    break;
	}
	return (retour);
    }
    public static final int DonneVertImageXY(int no, int x, int y) {
	int retour = -1;
	switch (no) {
	case 1:
	    retour = image1.couleurEn(x, y).v;
	    break;
	case 2:
	    retour = image2.couleurEn(x, y).v;
	    break;
	case 3:
	    retour = image3.couleurEn(x, y).v;
	    break;
	case 4:
	    retour = image4.couleurEn(x, y).v;
	    break;
	case 5:
	    retour = image5.couleurEn(x, y).v;
	    break;
	case 6:
	    retour = image6.couleurEn(x, y).v;
	    break;
	case 7:
	    retour = image7.couleurEn(x, y).v;
	    break;
	case 8:
	    retour = image8.couleurEn(x, y).v;
	    break;
	}
	return (retour);
    }
    public static final int DonneBleuImageXY(int no, int x, int y) {
	int retour = -1;
	switch (no) {
	case 1:
	    retour = image1.couleurEn(x, y).b;
	    break;
	case 2:
	    retour = image2.couleurEn(x, y).b;
	    break;
	case 3:
	    retour = image3.couleurEn(x, y).b;
	    break;
	case 4:
	    retour = image4.couleurEn(x, y).b;
	    break;
	case 5:
	    retour = image5.couleurEn(x, y).b;
	    break;
	case 6:
	    retour = image6.couleurEn(x, y).b;
	    break;
	case 7:
	    retour = image7.couleurEn(x, y).b;
	    break;
	case 8:
	    retour = image8.couleurEn(x, y).b;
	    break;
	}
	return (retour);
    }
    public static final void ChangeRougeImageXY(int no, int x, int y,int r){
	switch (no) {
	case 1:
	    image1.changeCouleurEnR(x, y, r);
	    break;
	case 2:
	    image2.changeCouleurEnR(x, y, r);
	    break;
	case 3:
	    image3.changeCouleurEnR(x, y, r);
	    break;
	case 4:
	    image4.changeCouleurEnR(x, y, r);
	    break;
	case 5:
	    image5.changeCouleurEnR(x, y, r);
	    break;
	case 6:
	    image6.changeCouleurEnR(x, y, r);
	    break;
	case 7:
	    image7.changeCouleurEnR(x, y, r);
	    break;
	case 8:
	    image8.changeCouleurEnR(x, y, r);
	    break;
	}
    }
    public static final void ChangeVertImageXY(int no, int x, int y,int v){
	switch (no) {
	case 1:
	    image1.changeCouleurEnV(x, y, v);
	    break;
	case 2:
	    image2.changeCouleurEnV(x, y, v);
	    break;
	case 3:
	    image3.changeCouleurEnV(x, y, v);
	    break;
	case 4:
	    image4.changeCouleurEnV(x, y, v);
	    break;
	case 5:
	    image5.changeCouleurEnV(x, y, v);
	    break;
	case 6:
	    image6.changeCouleurEnV(x, y, v);
	    break;
	case 7:
	    image7.changeCouleurEnV(x, y, v);
	    break;
	case 8:
	    image8.changeCouleurEnV(x, y, v);
	    break;
	}
    }
    public static final void ChangeBleuImageXY(int no, int x, int y,int b){
	switch (no) {
	case 1:
	    image1.changeCouleurEnB(x, y, b);
	    break;
	case 2:
	    image2.changeCouleurEnB(x, y, b);
	    break;
	case 3:
	    image3.changeCouleurEnB(x, y, b);
	    break;
	case 4:
	    image4.changeCouleurEnB(x, y, b);
	    break;
	case 5:
	    image5.changeCouleurEnB(x, y, b);
	    break;
	case 6:
	    image6.changeCouleurEnB(x, y, b);
	    break;
	case 7:
	    image7.changeCouleurEnB(x, y, b);
	    break;
	case 8:
	    image8.changeCouleurEnB(x, y, b);
	    break;
	}
    }
    public static final void VideImage(int no,int x,int y) {
	switch (no) {
	case 1:
	    image1.videImage(x, y);
	    break;
	case 2:
	    image2.videImage(x, y);
	    break;
	case 3:
	    image3.videImage(x, y);
	    break;
	case 4:
	    image4.videImage(x, y);
	    break;
	case 5:
	    image5.videImage(x, y);
	    break;
	case 6:
	    image6.videImage(x, y);
	    break;
	case 7:
	    image7.videImage(x, y);
	    break;
	case 8:
	    image8.videImage(x, y);
	    break;
	}
    }
}
