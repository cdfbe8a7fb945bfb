package dradetro.travelportalofindia.SideMenuController;

/**
 * One row of the side menu.
 */
public class SidemenuModel {

    private String title;

    public SidemenuModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
