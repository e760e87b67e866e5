/*
 * Builds labeled slider rows for JavaFX panels, each a horizontal box holding a name label, a
 * slider and a label that echoes the current value. The caller's callback receives the slider
 * value while the mouse drags the thumb and again on release. Only mouse events are wired, so
 * keyboard changes or values set in code neither reach the callback nor refresh the echo label.
 */
package colorramp.basic;

import java.util.function.Consumer;

import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.HBox;

public class CommonCtrl
{
   /**
    * These minimum sizes are shared by every control built here; they are static and not final, so
    * changing them affects rows created afterwards.
    */
   protected static double labelWidth    = 20;
   protected static double valueWidth    = 20;
   protected static double slideMinWidth = 170;
   protected static double slideMinHeight= 10;

   public static Node setupSliderDouble(String label , double minValue , double maxValue , double initValue , float tickUnit ,
         int tickCount , boolean thickLabels , String valueFormat , Consumer<Double> callBack)
   {
      HBox ctrl = new HBox(5);
      Label tag = new Label(label);
      tag.setMinWidth(labelWidth);
      final Label valueLabel = new Label(String.format(valueFormat , initValue));
      valueLabel.setMinWidth(valueWidth);
      final Slider slider = new Slider(minValue , maxValue , initValue);
      slider.setMinSize(slideMinWidth , slideMinHeight);
      slider.setMajorTickUnit(tickUnit);
      slider.setShowTickMarks(true);
      // thickLabels only switches the tick labels on or off; tick marks are always shown.
      slider.setShowTickLabels(thickLabels);
      slider.setMinorTickCount(tickCount);

      // live
      slider.setOnMouseDragged(event -> {
         valueLabel.setText(String.format(valueFormat , slider.getValue()));
         callBack.accept(slider.getValue());
      });

      // mouse released
      slider.setOnMouseReleased(event -> {
         valueLabel.setText(String.format(valueFormat , slider.getValue()));
         callBack.accept(slider.getValue());
      });
      ctrl.getChildren().addAll(tag , slider , valueLabel);
      return ctrl;
   }

   public static Node setupSlider255(String label , boolean thickLabels , int initValue , Consumer<Double> callBack)
   {
      String format = "%3d";
      HBox ctrl = new HBox(5);
      Label tag = new Label(label);
      tag.setMinWidth(labelWidth);
      final Label valueLabel = new Label(String.format(format , initValue));
      valueLabel.setMinWidth(valueWidth);
      // The range is fixed at 0 to 255. Major ticks every 64 with 7 minor ticks between them give
      // a tick every 8, and snapping moves the thumb onto that grid.
      final Slider slider = new Slider(0 , 255 , initValue);
      slider.setMinSize(slideMinWidth , slideMinHeight);
      slider.setMajorTickUnit(64);
      slider.setShowTickMarks(true);
      slider.setShowTickLabels(thickLabels);
      slider.setMinorTickCount(7);
      slider.setSnapToTicks(true);

      // live
      slider.setOnMouseDragged(event -> {
         // The echo label shows the value truncated to an integer, while the callback gets the
         // unrounded double.
         valueLabel.setText(String.format(format , (int) slider.getValue()));
         callBack.accept(slider.getValue());
      });

      // mouse released
      slider.setOnMouseReleased(event -> {
         valueLabel.setText(String.format(format , (int) slider.getValue()));
         callBack.accept(slider.getValue());
      });

      ctrl.getChildren().addAll(tag , slider , valueLabel);
      return ctrl;
   }
}
