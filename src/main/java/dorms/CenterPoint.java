package dorms;

import java.util.ArrayList;

import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * Represents a CenterPoint object, which is the mathematically perfect middle point between a subset of dorms rooms (in terms of people)
 * By default, a CenterPoint object will include all available dorm objects given during construction, with the option to include only some dorms from the construction set,
 * by using the constructor that accepts an array of per dorm population for your subset. 
 */
public class CenterPoint {
    /**
     * List of all CenterPoints
     */
    private final static ArrayList<CenterPoint> allPoints = new ArrayList<>();
    /**
     * The graphical representation of the center point.
     */
    private final Circle point = new Circle();
    /**
     * The graphical representation of the text belonging to the center point.
     */
    private final Text text = new Text();
    /**
     * The CenterPoint's name
     */
    private final String pointName;
    /**
     * Set to null to weight every dorm by its own population, otherwise the per dorm population values to use
     */
    private int[] people;

    /**
     * X Coordinate
     */
    private double posX;
    /**
     * Y Coordinate
     */
    private double posY;

    private final Dorm[] dorms;
    /**
     * Constructs a CenterPoint with the default population values ( population of each dorm )
     *
     * @param name  The name of this CenterPoints
     * @param dorms The dorm rooms to be included in computation
     */
    public CenterPoint(String name, Dorm[] dorms) {
        // The point is registered before its first calculation, so later dorm moves also recompute
        // it.
        this.pointName = name;
        this.dorms = dorms;
        point.setFill(Color.TRANSPARENT);
        point.setStroke(Color.RED);
        point.setStrokeWidth(2);
        point.setRadius(5);

        text.setFill(Color.WHITE);
        text.setFont(Font.font("Default", FontWeight.BOLD, 16));
        text.setTextAlignment(TextAlignment.CENTER);
        text.setWrappingWidth(200);
        // Shifting left by half the 200 wrapping width centres the text on the point's x.
        text.setLayoutX(-100);

        // The list is static and never shrinks, so every point made stays on screen and keeps
        // updating.
        allPoints.add(this);
        calcCenter();
        updatePoint();

        // Text is added before the circle, so the circle draws on top of it.
        Main.root.getChildren().addAll(text, point);
    }
    /**
     * Constructs a CenterPoint with a population values per dorm.
     *
     * @param name  The name of this CenterPoints
     * @param dorms The dorm rooms to be included in computation
     * @param people A per dorm population value.
     */
    public CenterPoint(String name, Dorm[] dorms, int[] people) {
        // The delegated constructor already computes a center with people still null, weighting by
        // dorm population. The override is assigned afterwards, so the center must be computed
        // again.
        this(name,dorms);
        // The array is matched to dorms by index and must be at least as long as dorms.
        this.people=people;
        calcCenter();
        updatePoint();
    }

    /**
     * Updates all CenterPoints, triggered by dorm rearrangement
     */
    public static void updatePoints() {
        for (CenterPoint point : allPoints) {
            point.calcCenter();
            point.updatePoint();
        }
    }
    /**
     * Updates this centerPoint location and text refs.
     */
    public void updatePoint() {
        point.setCenterX(posX);
        point.setCenterY(posY);
        // Coordinates are shown truncated to whole pixels, while the circle keeps the exact
        // values.
        text.setText(String.format("%s\n%d, %d", pointName, (int)point.getCenterX(), (int)(point.getCenterY())));
        text.setX(point.getCenterX());
        text.setY(point.getCenterY() + 20);
    }
    /**
     * Calculates the weighted average of the CenterPoints dorms.
     */
    private void calcCenter() {
        // Weighted mean, for example dorms at x 0 and 100 with weights 1 and 3 give (0*1 + 100*3)
        // / 4 = 75. Each dorm's rectangle x and y hold its center, because updateDorm offsets the
        // layout by half the size.
        double avgX = 0, avgY = 0;
        int pop = 0;
        for(int i = 0; i < dorms.length; i++) {
            avgX += (dorms[i].dormRect.getX()) * (people==null?dorms[i].population:people[i]);
            avgY += (dorms[i].dormRect.getY()) * (people==null?dorms[i].population:people[i]);
            // A weight of 0 leaves a dorm out of the average.
            pop += (people==null?dorms[i].population:people[i]);
        }
        // Dividing by the summed weight normalises the result. With population weights this is at
        // least 10 per dorm.
        avgX /= pop;
        avgY /= pop;
        posX = avgX;
        posY = avgY;
    }
}
