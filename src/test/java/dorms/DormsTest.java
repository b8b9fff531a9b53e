/*
 * Tests Dorm and CenterPoint by firing synthetic JavaFX mouse and scroll events straight at their
 * nodes, then checking positions, fills, strokes, populations and centre circles. Dorm and
 * CenterPoint nodes share the static Main.root, and the helpers find them by their index in its
 * child list. That lookup works only because the list is emptied before each test and nodes are
 * taken before a press reorders them.
 */
package dorms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javafx.event.Event;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Drives Dorm and CenterPoint through their own event handlers, as Main joins them, without a display.
 */
class DormsTest {
    @BeforeEach
    void clearRoot() {
        // Main.root is static and shared by all tests, so leftover nodes would shift the indexes
        // the helpers use.
        Main.root.getChildren().clear();
    }

    private static Dorm dorm(int x, int population, String name) {
        // The 0.2 alpha is the resting fill that the hover test expects to see doubled and then
        // restored.
        return new Dorm(x, 0, population, name, Color.rgb(255, 0, 0, 0.2));
    }

    /** The label is added to Main.root just before its square, until a press brings the square to the front. */
    private static Text label(Dorm dorm) {
        return (Text) Main.root.getChildren().get(Main.root.getChildren().indexOf(dorm.dormRect) - 1);
    }

    /** The circle is the last node a CenterPoint adds to Main.root, its text the one before. */
    private static Circle circle() {
        return (Circle) Main.root.getChildren().get(Main.root.getChildren().size() - 1);
    }

    private static Text circleText() {
        return (Text) Main.root.getChildren().get(Main.root.getChildren().size() - 2);
    }

    private static void scroll(Node node, double deltaX, double deltaY) {
        // Only the deltas matter here; text units are NONE and the event goes straight to the
        // node, with no scene involved.
        Event.fireEvent(node, new ScrollEvent(ScrollEvent.SCROLL, 0, 0, 0, 0, false, false, false, false,
                false, false, deltaX, deltaY, deltaX, deltaY, ScrollEvent.HorizontalTextScrollUnits.NONE, 0,
                ScrollEvent.VerticalTextScrollUnits.NONE, 0, 0, null));
    }

    private static void mouse(Node node, EventType<MouseEvent> type, double sceneX, double sceneY) {
        // Primary button, one click, primary button down, so handlers see an ordinary left-button
        // press or drag.
        Event.fireEvent(node, new MouseEvent(type, sceneX, sceneY, sceneX, sceneY, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    @Test
    void draggingTheLabelMovesTheDormWithItsGrabOffsetAndItsCenter() {
        Dorm a = dorm(100, 200, "A"), b = dorm(300, 200, "B");
        new CenterPoint("Both", new Dorm[]{a, b});
        Circle center = circle();
        // At population 200 each dorm's centre lies 10 right of its x: (110 + 310) / 2 = 210.
        assertEquals(210, center.getCenterX());

        // Pressed 5 right of and 2 below the centre, the centre stays 5 left of and 2 above the cursor.
        Text aLabel = label(a);
        mouse(aLabel, MouseEvent.MOUSE_PRESSED, 115, 12);
        mouse(aLabel, MouseEvent.MOUSE_DRAGGED, 215, 312);

        assertEquals(210, a.dormRect.getX());
        assertEquals(310, a.dormRect.getY());
        assertEquals(210, aLabel.getX());
        assertEquals(335, aLabel.getY());
        // The circle averages A's new position (210, 310) with B's unchanged centre (310, 10),
        // giving (260, 160).
        assertEquals(260, center.getCenterX());
        assertEquals(160, center.getCenterY());
    }

    @Test
    void scrollingChangesThePopulationAndMovesOnlyThePopulationWeightedCenter() {
        Dorm a = dorm(0, 200, "A"), b = dorm(100, 200, "B");
        new CenterPoint("Weighted", new Dorm[]{a, b});
        Circle weighted = circle();
        new CenterPoint("Fixed", new Dorm[]{a, b}, new int[]{1, 1});
        Circle fixed = circle();

        // A deltaY of 40 raises the population by 50, from 200 to 250. Only the
        // population-weighted circle moves; the one with fixed weights 1 and 1 stays at 60.
        scroll(a.dormRect, 0, 40);
        assertEquals(250, a.population);
        assertEquals(24, a.dormRect.getWidth());
        assertEquals(24, a.dormRect.getHeight());
        assertEquals("A\n250", label(a).getText());
        assertEquals((10 * 250 + 110 * 200) / 450.0, weighted.getCenterX(), 1e-9);
        assertEquals(60, fixed.getCenterX());

        // A horizontal step, which Shift+Scroll sends, changes it by 10.
        scroll(label(a), -3, 0);
        assertEquals(240, a.population);
    }

    @Test
    void scrollingKeepsThePopulationWithinTenAndAThousand() {
        Dorm big = dorm(0, 1000, "Big"), small = dorm(0, 10, "Small");
        // Scrolling up at 1000 and down at 10 leaves each population unchanged, so both limits are
        // inclusive.
        scroll(big.dormRect, 0, 1);
        scroll(small.dormRect, -1, 0);
        assertEquals(1000, big.population);
        assertEquals(10, small.population);
    }

    @Test
    void hoverAndPressHighlightTheDorm() {
        Dorm a = dorm(0, 200, "A");
        dorm(100, 200, "B");
        Text aLabel = label(a);
        Color grey = Color.rgb(160, 160, 160);

        mouse(aLabel, MouseEvent.MOUSE_ENTERED, 10, 10);
        // Hovering the label lights the square too, because the two share handlers. The alpha goes
        // from 0.2 to 0.4 and the label turns white.
        assertEquals(Color.rgb(255, 0, 0, 0.4), a.dormRect.getFill());
        assertEquals(Color.WHITE, aLabel.getFill());
        mouse(a.dormRect, MouseEvent.MOUSE_EXITED, 10, 10);
        assertEquals(Color.rgb(255, 0, 0, 0.2), a.dormRect.getFill());
        assertEquals(grey, aLabel.getFill());

        mouse(a.dormRect, MouseEvent.MOUSE_PRESSED, 10, 10);
        assertEquals(Color.WHITE, a.dormRect.getStroke());
        // A press moves the square to the end of the child list. After that, label() no longer
        // finds the label, which is why aLabel is taken first.
        assertEquals(a.dormRect, Main.root.getChildren().get(Main.root.getChildren().size() - 1));
        // Releasing over the label clears the stroke that the square's press set.
        mouse(aLabel, MouseEvent.MOUSE_RELEASED, 10, 10);
        assertEquals(grey, a.dormRect.getStroke());
    }

    @Test
    void centerPointIsTheWeightedMeanAndItsLabelTruncatesTheCoordinates() {
        Dorm a = dorm(0, 200, "A"), b = dorm(50, 200, "B"), c = dorm(101, 200, "C");
        // B's weight of 0 leaves it out: (10 * 1 + 111 * 3) / 4 = 85.75.
        new CenterPoint("Mix", new Dorm[]{a, b, c}, new int[]{1, 0, 3});

        assertEquals(85.75, circle().getCenterX());
        assertEquals(10, circle().getCenterY());
        // The label cuts 85.75 down to 85 and sits 20 below the circle's centre.
        assertEquals("Mix\n85, 10", circleText().getText());
        assertEquals(85.75, circleText().getX());
        assertEquals(30, circleText().getY());
    }
}
