public class CApplication {
    public static void ExecMenu1 ()
    {
        CImage.VideImage ( 1, 100, 100 );
        // Both loops run from 0 to 99 to match the 100 by 100 size given to VideImage for image 1;
        // raising either bound would reach points outside that size.
        for(int x=0;x<100;x++){
          for(int y=0;y<100;y++){
            CImage.ChangeVertImageXY(1,x,y,255);
          }
        }
        // Image 1 is shown only after every point has been set.
        CImage.ImageAAfficher ( 1 );
    }

    //  code des opérations
    public static void ExecMenu2 ()
    {
    }

    public static void ExecMenu3 ()
    {
    }

    public static void ExecMenu4 ()
    {
    }

    public static void ExecMenu5 ()
    {
    }

    public static void ExecMenu6 ()
    {
    }

    public static void ExecMenu7 ()
    {
    }

    public static void ExecMenu8 ()
    {
    }

    //  nom des opérations
    public static String  DonneNomMenu ( int no_menu )
    {
        // Stays null for any number outside 1 to 8, because the switch has no default case, so
        // callers then receive null.
        String pc_menu = null;

        switch (no_menu)
        {
            case 1 : /* Première Opération */
                pc_menu = "Premiere Operation";
                break;
            case 2 : /* Deuxième Opération */
                pc_menu = "Seconde Operation" ;
                break;
            case 3 : /* Troisième Opération */
                pc_menu = "Troisieme Operation" ;
                break;
            case 4 : /* Quatrième Opération */
                pc_menu = "Quatrieme Operation" ;
                break;
            case 5 : /* Cinquième Opération */
                pc_menu = "Cinquieme Operation";
                break;
            case 6 : /* Sixième Opération */
                pc_menu = "Sixieme Operation" ;
                break;
            case 7 : /* Septième Opération */
                pc_menu = "Septieme Operation" ;
                break;
            case 8 : /* Huitième Opération */
                pc_menu = "Huitieme Operation" ;
                break;
            /* ajouter autant d'opérations que nécessaire,
            de préférence en utilisant les nommages Premiere, Seconde, etc. */
        }
        return pc_menu;
    }
}
