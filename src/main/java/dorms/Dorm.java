package dorms;

import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

/**
 * Represents a Dorm object which is essentially a square on the screen.
 */
public class Dorm {
    /**
     * The graphical representation of the dorm as a square.
     */
    public final Rectangle dormRect = new Rectangle();
    private final Color fill, hoverFill, stroke, useStroke;
    private final Text dormText = new Text();
    private final String dormName;
    public int population;
    private double rectMouseOffsetX, rectMouseOffsetY;

    /**
     * Constructs a dorm object.
     * @param x Initial x
     * @param y Initial y
     * @param population Initial population.
     * @param name The name of the dorm
     * @param color The color of the square
     */
    public Dorm(int x, int y, int population, String name, Color color) {
        //Initialize colors
        fill = color;
        // Doubling the opacity makes the hover fill stronger, for example 0.2 alpha becomes 0.4.
        hoverFill = color.deriveColor(0, 1, 1,2);
        stroke = Color.rgb(160, 160, 160);
        useStroke = Color.rgb(255, 255, 255);

        dormName = name;
        this.population = population;

        dormRect.setFill(fill);
        dormRect.setStroke(stroke);
        dormRect.setStrokeWidth(2);
        // The starting position is shifted by half the side length so a larger dorm does not
        // overlap the given corner. A population of 500 shifts it by 25.
        dormRect.setX((int) (x + population / 20.0));
        dormRect.setY((int) (y + population / 20.0));

        dormText.setFill(stroke);
        dormText.setFont(Font.font("Default", FontWeight.BOLD, 16));
        dormText.setTextAlignment(TextAlignment.CENTER);
        dormText.setWrappingWidth(100);
        dormText.setLayoutX(-50);

        updateDorm();
        Main.root.getChildren().addAll(dormText, dormRect);
        interactions();
    }

    /**
     * Updates the graphical representation of the dormRect.
     */
    private void updateDorm() {
        // The side is twice the truncated population/20, for example 130 gives 6 * 2 = 12.
        dormRect.setWidth((int) (population / 20.0) * 2);
        dormRect.setHeight((int) (population / 20.0) * 2);
        // The negative half-size layout offset makes x and y the rectangle's center. CenterPoint
        // relies on this.
        dormRect.setLayoutX(dormRect.getWidth() / -2.0);
        dormRect.setLayoutY(dormRect.getHeight() / -2.0);

        dormText.setText(dormName + '\n' + population);
        // The text shares the center x, and its layout offset of -50 centres the 100-wide text. It
        // sits 15 below the bottom edge.
        dormText.setX(dormRect.getX());
        dormText.setY(dormRect.getY() + dormRect.getHeight() / 2.0 + 15);
    }

    /**
     * Sets interaction listeners
     */
    private void interactions() {
        dormRect.setOnMouseEntered(me -> {
            dormRect.setFill(hoverFill);
            dormText.setFill(useStroke);
        });
        dormRect.setOnMouseExited(me -> {
            dormRect.setFill(fill);
            dormText.setFill(stroke);
        });
        dormRect.setOnMousePressed(this::onMousePressed);
        dormRect.setOnMouseDragged(this::onMouseDragged);
        // The label also starts drags, so grabbing the name moves the dorm.
        dormText.setOnMousePressed(this::onMousePressed);
        dormText.setOnMouseDragged(this::onMouseDragged);

        dormRect.setOnMouseReleased(me -> dormRect.setStroke(stroke));
        dormText.setOnMouseReleased(me -> dormRect.setStroke(stroke));

        dormText.setOnMouseEntered(me -> {
            dormRect.setFill(hoverFill);
            dormText.setFill(useStroke);
        });
        dormText.setOnMouseExited(me -> {
            dormRect.setFill(fill);
            dormText.setFill(stroke);
        });

        dormRect.setOnScroll(this::onScroll);
        dormText.setOnScroll(this::onScroll);


    }

    /**
     * Callback when scrolling, adjusting the dorm's population
     * @param se ScrollEvent
     */
    private void onScroll(ScrollEvent se) {
        // Vertical scroll changes the population by 50. With no vertical delta, the horizontal
        // delta changes it by 10, which the on-screen hint ties to Shift+Scroll. The double result
        // is narrowed back to int by the compound assignment.
        population += se.getDeltaY() != 0 ? Math.signum(se.getDeltaY()) * 50 : Math.signum(se.getDeltaX()) * 10;
        // Population stays within 10 to 1000. The lower bound keeps the rectangle visible and the
        // weights positive.
        if (population > 1000) population = 1000;
        if (population < 10) population = 10;
        // The size is updated before the centers, which read the rectangle coordinates.
        updateDorm();
        CenterPoint.updatePoints();
    }

    /**
     * Dragging callback, handles the moving of the dorm
     * @param me MouseEvent
     */
    private void onMouseDragged(MouseEvent me) {
        // Subtracting the grab offset stored on press keeps the dorm from jumping to the cursor.
        dormRect.setX(me.getSceneX() - rectMouseOffsetX);
        dormRect.setY(me.getSceneY() - rectMouseOffsetY);
        updateDorm();
        CenterPoint.updatePoints();
    }

    /**
     * Press callback, remembers the grab offset and highlights the dorm
     * @param me MouseEvent
     */
    private void onMousePressed(MouseEvent me) {
        rectMouseOffsetX = me.getSceneX() - dormRect.getX();
        rectMouseOffsetY = me.getSceneY() - dormRect.getY();
        dormRect.setStroke(useStroke);
        // Brings the dragged dorm above the others so it keeps receiving the drag.
        dormRect.toFront();
    }
}
