/*
 * Draws a stem plot of a coefficient set, with coefficient index on the x axis and value on the y
 * axis, inside a boxed grid that has a marker showing the spacing of its grid lines. Whether
 * floating values, fixed-point-scaled values or both are drawn, and whether XOR mode is used, is
 * decided by static flags and colors on FloatingCoefficientSetPanel. Both series share one
 * vertical scale, set by the floating min and max, so the two overlay directly. Nothing is cached,
 * and every paint reads the set again.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.Dimension;
import java.awt.Graphics;

public class TimeResponsePanel extends WPanel
{
   protected FloatingCoefficientSet m_coefficientSet;
   protected ModelBaseClass m_model;

   public TimeResponsePanel(final ModelBaseClass model, final FloatingCoefficientSet set) throws Exception
   {
      super(true);
      m_model = model;
      m_coefficientSet = set;
      initialize();
   }

   protected void initialize() throws Exception
   {
   }

   /**
    * Repaints everything each time: the whole background first, then the frame, grid and scale
    * marker, the axis labels and finally one stem per coefficient.
    */
   public void paint(final Graphics g)
   {
      // CALCULATE THE SCALE
      int width = this.getWidth();
      int height = this.getHeight();
      g.setFont(this.getFont());

      g.setColor(FloatingCoefficientSetPanel.PLOT_BACKGROUND);
      g.fillRect(0, 0, width, height);


      {
         // The plot area is inset 30 pixels on each side; for example, a 335 by 160 panel gives
         // xStart 30, xEnd 305, yStart 130 and yEnd 30.
         int yWidth = height - 60;
         int xStart = 30;
         int yStart = yWidth + 30;
         int xEnd = width - 30;
         int yEnd = 30;
         int xDiff = (xEnd - xStart) / 10;
         int yDiff = (yStart - yEnd) / 10;

         // The ends are snapped to exact multiples of one tenth of the span; in that example,
         // xDiff is 275 / 10 = 27, so xEnd becomes 300, and yWidth stays 100.
         xEnd = xStart + 10 * xDiff;
         yEnd = yStart - 10 * yDiff;
         yWidth = 10 * yDiff;

         // FLOATING VALUES
         double min_val = m_coefficientSet.getFloatingMinValue();
         double max_val = m_coefficientSet.getFloatingMaxValue();
         double dAmplitude = max_val - min_val;

         g.setColor(FloatingCoefficientSetPanel.PLOT_BACKGROUND);
         g.fillRect(xStart, yEnd-3, xEnd-xStart, yStart-yEnd+6);

         g.setColor(FloatingCoefficientSetPanel.PLOT_GRID_COLOR);
         // draw the vertical line
         g.drawLine(xStart, yStart, xStart, yEnd);
         // draw the horozontal line
         if (dAmplitude != 0)
            g.drawLine(xStart, yStart - (int)((-min_val * yWidth) / dAmplitude ), xEnd, yStart - (int)((-min_val * yWidth) / dAmplitude ));

         // draw a box around it
         g.drawLine(xEnd, yStart, xEnd, yEnd);
         g.drawLine(xStart, yEnd, xEnd, yEnd);
         g.drawLine(xStart, yStart, xEnd, yStart);

         int xi = xStart;
         int yi = yStart;
         // Vertical grid lines are drawn every inc coefficients, so long sets get coarser spacing.
         int inc = getScaleMinCount(m_coefficientSet.length());
         boolean scale = true;
         for (int i = 0; i < m_coefficientSet.length(); i += inc){
            // Index 0 maps to xStart and the last index maps to xEnd, spread evenly over the 10 *
            // xDiff pixel width.
            xi = xStart + i * 10 * xDiff / (m_coefficientSet.length() - 1);

            // draw the grid
            g.setColor(FloatingCoefficientSetPanel.PLOT_GRID_COLOR);
            g.drawLine(xi, yStart, xi, yEnd);

            // add some text to the scale
            if (scale){
               // Only the first grid line past the middle gets the marker; with 200 coefficients
               // and inc 10, (200 - 10) / 2 = 95, so the bracket spans indices 100 to 110, 15
               // pixels above the plot.
               if (i > (m_coefficientSet.length() - inc)/2){  // find the first set
                  scale = false;
                  int xi_next = xStart + (i+inc) * 10 * xDiff / (m_coefficientSet.length() - 1);

                  // draw a line before next interval
                  g.drawLine(xi, yEnd - 15, xi_next, yEnd - 15);
                  g.drawLine(xi, yEnd - 18, xi, yEnd - 12);
                  g.drawLine(xi_next, yEnd - 18, xi_next, yEnd - 12);

                  g.setColor(FloatingCoefficientSetPanel.PLOT_TEXT_COLOR);
                  g.drawString(""+inc + " Coefficients", xi_next + 5, yEnd - 10);
               }
            }
         }


         // COEFFICIENT VALUES
         int fix_min = m_coefficientSet.getFixedMinValue();
         int fix_max = m_coefficientSet.getFixedMaxValue();

         // get the zero and draw the values
         int yCenter = yStart - ((dAmplitude != 0) ? (int)((-min_val * yWidth) / dAmplitude) : 0);
         g.setColor(FloatingCoefficientSetPanel.PLOT_TEXT_COLOR);
         g.drawString("0", xStart - 15, yCenter + 5);
         g.drawString(""+m_coefficientSet.length(), xEnd + 5 , yCenter + 5);

         if (FloatingCoefficientSetPanel.PLOT_FLOATING) {
            g.setColor(FloatingCoefficientSetPanel.PLOT_FLOATING_COLOR);
            g.drawString(""+(new Double(min_val)).floatValue(), xStart - 15, yStart + 15);
            g.drawString(""+(new Double(max_val)).floatValue(), xStart - 15, yEnd - 5);
         }

         if (FloatingCoefficientSetPanel.PLOT_FIXED) {
            g.setColor(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);
            String szMin = ""+fix_min;
            String szMax = ""+fix_max;
            // The fixed min and max are roughly right-aligned against xEnd by allowing about 5
            // pixels per character.
            g.drawString(szMin, xEnd - (5 * szMin.length()), yStart + 15);
            g.drawString(szMax, xEnd - (5 * szMax.length()), yEnd - 5);
         }

         xi = xStart;
         int y_floating=0, y_fixed=0;
         for (int i = 0; i < m_coefficientSet.length(); i++){
            xi = xStart + i * 10 * xDiff / (m_coefficientSet.length() - 1);
            // XOR
            if (FloatingCoefficientSetPanel.PLOT_XOR){
               g.setXORMode(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);
            }

            if (FloatingCoefficientSetPanel.PLOT_FLOATING) {
               y_floating = yCenter - ((dAmplitude != 0) ? (int)((m_coefficientSet.getFloatingValue(i) * yWidth) / dAmplitude) : 0);
               g.setColor(FloatingCoefficientSetPanel.PLOT_FLOATING_COLOR);
               g.drawLine(xi, yCenter, xi, y_floating);
               g.fillOval(xi-1, y_floating, 3, 3);
            }

            if (FloatingCoefficientSetPanel.PLOT_XOR) {
               // Paint mode is restored before the fixed stems, so they are drawn normally whether
               // or not XOR was used.
               g.setPaintMode();
            }

            // FIXED IS FOLLOWING FLOATING
            if (FloatingCoefficientSetPanel.PLOT_FIXED) {
               // The scaled value goes through the same yCenter and amplitude mapping as the
               // floating value, so both stems for one index line up on one scale.
               y_fixed = yCenter - ((dAmplitude != 0) ?  (int)((m_coefficientSet.getScaledFloatingValue(i) * yWidth) / dAmplitude ): 0);
               g.setColor(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);
               g.drawLine(xi, yCenter, xi, y_fixed);
               g.fillOval(xi-1, y_fixed, 3, 3);
            }
         }
      }
   }

   /**
    * The static WIDTH and HEIGHT declared below hide the ImageObserver constants of the same
    * names, so this returns 300 by 100.
    */
   public Dimension getMinimumSize()
   {
      return new Dimension(WIDTH, HEIGHT);
   }

   /**
    * Picks the largest step from 100, 75, 50, 25, 20, 15, 10 that still gives at least 15 grid
    * lines, falling back to 5; for 200 coefficients, 200 / 15 = 13, then 200 / 10 = 20, so it
    * returns 10, and for 1500 it stays at 100.
    */
   protected int getScaleMinCount(int set_length)
   {
      int inc = 100;
      if (((set_length/inc)<15)) inc = 75;
      if (((set_length/inc)<15)) inc = 50;
      if (((set_length/inc)<15)) inc = 25;
      if (((set_length/inc)<15)) inc = 20;
      if (((set_length/inc)<15)) inc = 15;
      if (((set_length/inc)<15)) inc = 10;
      if (((set_length/inc)<15)) inc = 5;
      return inc;
   }

   /**
    * Minimum size in pixels returned by getMinimumSize.
    */
   static protected int WIDTH = 300;
   static protected int HEIGHT = 100;
}
