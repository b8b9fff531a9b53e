/*
 * Asks the user for a campus image and quits if none is chosen, then builds a scene sized to that
 * image with the image as background and a usage hint. It then creates six dorms with random
 * populations and two CenterPoints over them. Dorm and CenterPoint constructors add their own
 * nodes to the shared static root, and later drags or scrolls on a dorm recompute every
 * CenterPoint.
 */
package dorms;

import java.io.File;
import java.util.Random;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Group;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

/**
 * Controller for setting initial values, displaying initial prompts, and displaying the central UI.
 */
public class Main extends Application {
    /**
     * The root JavaFX node
     */
    public static Group root = new Group();
    /**
     * Program launch
     * @param args launch arguments
     */
    public static void main(String[] args) {
        launch(args);
    }

    /**
     * Shows image select prompt, sets up the main UI
     * @param primaryStage Default stage from JavaFX
     */
    public void start(Stage primaryStage) {
        FileChooser fileChooser = new FileChooser();
        fileChooser.setTitle("Choose an image of a top down view of a Campus");
        fileChooser.getExtensionFilters().add(
                new FileChooser.ExtensionFilter("Image files", "*.png", "*.jpg", "*.jpeg", "*.tif", "*.tiff", "*.gif", "*.webp") );
        File chosen = fileChooser.showOpenDialog(primaryStage);
        // The dialog returns null when cancelled, so the app exits before any scene is built.
        if (chosen == null) {
            Platform.exit();
            return;
        }
        Image bg = new Image(chosen.toURI().toString());

        ImageView bgView = new ImageView(bg);

        // The scene takes the image's pixel width and height, so background and window match.
        Scene scene = new Scene(root, bg.getWidth(), bg.getHeight(), Color.rgb(48, 48, 48));

        Text hint = new Text(0, bg.getHeight() - 40, "Click and Drag the dorms\n" +
                "Scroll: population +/- 50\n" +
                "Shift+Scroll: population +/- 10");
        hint.setFill(Color.WHITE);
        root.getChildren().addAll(bgView, hint);
        // Sends the background behind the hint so the hint text stays visible over it.
        bgView.toBack();
        Random random = new Random();
        // nextInt(100) * 10 + 10 gives 10 to 1000 in steps of 10 (0 gives 10, 99 gives 1000), the
        // same range that scrolling clamps to.
        Dorm
                dorm1 = new Dorm(60, 0, random.nextInt(100) * 10 + 10, "Dorm 1", Color.rgb(255, 0, 0, 0.2)),
                dorm2 = new Dorm(120, 0, random.nextInt(100) * 10 + 10, "Dorm 2", Color.rgb(255, 255, 0, 0.2)),
                dorm3 = new Dorm(180, 0, random.nextInt(100) * 10 + 10, "Dorm 3", Color.rgb(0, 255, 0, 0.2)),
                dorm4 = new Dorm(240, 0, random.nextInt(100) * 10 + 10, "Dorm 4", Color.rgb(0, 255, 255, 0.2)),
                dorm5 = new Dorm(300, 0, random.nextInt(100) * 10 + 10, "Dorm 5", Color.rgb(0, 0, 255, 0.2)),
                dorm6 = new Dorm(360, 0, random.nextInt(100) * 10 + 10, "Dorm 6", Color.rgb(255, 0, 255, 0.2));

        new CenterPoint("All dorms", new Dorm[]{dorm1,dorm2,dorm3,dorm4,dorm5,dorm6});
        // The CenterPoints must come after the dorms because they read the dorm rectangles at
        // construction. Weights of 1 make this point the plain average of three dorm positions,
        // ignoring their populations.
        new CenterPoint("Study group", new Dorm[]{dorm1,dorm2,dorm4}, new int[]{1,1,1});

        primaryStage.setTitle("JavaFX Campus - JFo Section 9 Practice");
        primaryStage.setScene(scene);
        primaryStage.show();
    }
}
