/*
 * A panel that paints the magnitude response of a coefficient set as a dB-versus-frequency plot
 * over a grid. The constructors require a non-null set and optionally turn off the fixed-point
 * curve; update() swaps the set and repaints. paint() derives the grid from the panel size and
 * Y_graph_size. When the set is a FloatingCoefficientSet, it plots 1023 segments from that set's
 * floating and optional fixed DFT gains, using the flags and colours of
 * FloatingCoefficientSetPanel. Axis labels are drawn in every case.
 */
package altera.ipbu.fir_compiler.panels;

import altera.ipbu.flowbase.controls.WPanel;
import altera.ipbu.flowbase.netlist.model.CoefficientSet;
import altera.ipbu.flowbase.netlist.model.DFT;
import altera.ipbu.flowbase.netlist.model.FloatingCoefficientSet;
import altera.ipbu.flowbase.netlist.model.ModelBaseClass;

import java.awt.Graphics;

public class FrequencyResponsePanel extends WPanel
{
    protected CoefficientSet m_coefficientSet;
    /**
     * When false, only the floating response and its legend are drawn, whatever
     * FloatingCoefficientSetPanel.PLOT_FLOATING says.
     */
    protected boolean m_bDrawFixedResponse = true;
    protected ModelBaseClass m_model = null;

    /**
     * dB span of the vertical axis; being static and non-final, a change rescales every panel and
     * shifts the axis labels, which run from -Y_graph_size in steps of 20.
     */
    public static int Y_graph_size = 120;
    /**
     *Create a new FrequencyResponsePanel
     *@param model the model of the core
     *@param set the coefficient set to plot
     */
    public FrequencyResponsePanel(ModelBaseClass model, CoefficientSet set) throws Exception
    {
        super(true);

        // Only the constructor rejects a null set; update() stores whatever it is given.
        if(set == null)
            throw new NullPointerException("Coefficient set can't be null");

        m_coefficientSet = set;
        m_model = model;
    }
     public FrequencyResponsePanel(ModelBaseClass model, CoefficientSet set, boolean bDrawFixedResponse) throws Exception
     {
         this(model, set);
         m_bDrawFixedResponse = bDrawFixedResponse;
     }

    public void paint(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();

        g.setFont(getFont());

        g.setColor(FloatingCoefficientSetPanel.PLOT_BACKGROUND);
        g.fillRect(0, 0, width, height);

        int Y_grid_incr = 10;

        int xStart = 30;
        int yStart = height - 30;
        int xEnd = width - 30;
        int yEnd = 30;

        // Ten columns and (120+10)/10 = 13 rows. With width 335 and height 290: xDiff = 275/10 =
        // 27 and yDiff = 230/13 = 17; the lines below then snap xEnd to 300 and yEnd to 260 - 221
        // = 39, so the grid fits whole cells exactly.
        int xDiff = (xEnd - xStart) / 10;
        int yDiff = (yStart - yEnd) / ((Y_graph_size + Y_grid_incr) / Y_grid_incr);


        xEnd = xStart + 10 * xDiff;
        yEnd = yStart - (Y_graph_size + Y_grid_incr) / Y_grid_incr * yDiff;

        g.setColor(FloatingCoefficientSetPanel.PLOT_BACKGROUND);
        g.fillRect(xStart, yEnd, xEnd - xStart, yStart - yEnd);

        g.setColor(FloatingCoefficientSetPanel.PLOT_GRID_COLOR);

        // Draw the graph grid.
        int x = xStart, y = yStart;

        // Draws 11 vertical lines (i up to 10) and 16 horizontal lines spaced yDiff upward from
        // yStart.
        for (int i = 0; i <= 15; i++)
        {
            if(i <= 10)
                g.drawLine(x, yStart, x, yEnd);

            g.drawLine(xStart, y, xEnd, y);

            y -= yDiff;
            x += xDiff;
        }

        if(m_coefficientSet instanceof FloatingCoefficientSet)
        {
            // Moving yEnd down one row makes it the 0 dB line. A gain g maps to yEnd -
            // g*(yStart-yEnd)/Y_graph_size; for example, with yEnd 56 and yStart 260, -60 dB lands
            // at 56 + 102 = 158.
            yEnd += yDiff;
            // Draw the Response for Fcoeffs.
            int x_last = xStart;
            int x_current = xStart;

            DFT dft_floating = (((FloatingCoefficientSet) m_coefficientSet).getFloatingDFT());

            double logval = dft_floating.getGain(0);
            int y_last_floating = yEnd - (int)(logval*(yStart-yEnd)/Y_graph_size);
            int y_current_floating = 0;

            DFT dft_fixed = null;
            double logval_fixed = 0;
            int y_last_fixed = 0;
            int y_current_fixed = 0;
            if(m_bDrawFixedResponse)
            {
                dft_fixed = (((FloatingCoefficientSet)m_coefficientSet).getFixedDFT());

                logval_fixed = dft_fixed.getGain(0);
                y_last_fixed = yEnd - (int)(logval_fixed*(yStart-yEnd)/Y_graph_size);

                if (FloatingCoefficientSetPanel.PLOT_FIXED)
                {
                    g.setColor(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);
                    // Legends sit one row above the 0 dB line: fixed at columns 5 to 6, floating
                    // at columns 0 to 1.
                    g.drawLine(xStart + 5*xDiff, yEnd - yDiff - 15, xStart + 6*xDiff, yEnd - yDiff - 15);
                    g.setColor(FloatingCoefficientSetPanel.PLOT_TEXT_COLOR);
                    g.drawString("Fixed Coeff. Response", xStart+6*xDiff+5,yEnd - yDiff - 10);
                }
            }

            if (FloatingCoefficientSetPanel.PLOT_FLOATING || !m_bDrawFixedResponse)
            {
                g.setColor(FloatingCoefficientSetPanel.PLOT_FLOATING_COLOR);
                g.drawLine(xStart, yEnd - yDiff - 15, xStart + xDiff, yEnd - yDiff - 15);
                g.setColor(FloatingCoefficientSetPanel.PLOT_TEXT_COLOR);
                g.drawString("Floating Coeff. Response", xStart+xDiff+5,yEnd - yDiff - 10);
            }

            // Gain index i maps linearly across the plot width, e.g. i = 512 lands halfway; index
            // 0 supplied the starting points above.
            for (int i = 1; i < 1024; i++)
            {
                x_current = xStart + (xEnd-xStart)*i/1024;
                // XOR mode is used only for the floating segment when both curves are drawn, and
                // paint mode is restored before the fixed segment.
                if (FloatingCoefficientSetPanel.PLOT_XOR && m_bDrawFixedResponse)
                    g.setXORMode(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);

                if(FloatingCoefficientSetPanel.PLOT_FLOATING || !m_bDrawFixedResponse)
                {
                    logval = dft_floating.getGain(i);

                    y_current_floating = yEnd - (int)(logval*(yStart-yEnd)/Y_graph_size);

                    g.setColor(FloatingCoefficientSetPanel.PLOT_FLOATING_COLOR);
                    g.drawLine(x_last, y_last_floating, x_current, y_current_floating);
                    y_last_floating = y_current_floating;
                }

                if(FloatingCoefficientSetPanel.PLOT_XOR && m_bDrawFixedResponse)
                    g.setPaintMode();

                if (FloatingCoefficientSetPanel.PLOT_FIXED && m_bDrawFixedResponse)
                {
                    logval_fixed = dft_fixed.getGain(i);
                    y_current_fixed = yEnd - (int)(logval_fixed*(yStart-yEnd)/Y_graph_size);
                    g.setColor(FloatingCoefficientSetPanel.PLOT_FIXED_COLOR);
                    g.drawLine(x_last,y_last_fixed,x_current,y_current_fixed);
                    y_last_fixed = y_current_fixed;
                }
                x_last = x_current;
            }

            // Clear the area below the graph where the response may have overflowed
            g.setColor(FloatingCoefficientSetPanel.PLOT_BACKGROUND);
            // Gains below -Y_graph_size map under yStart; this strip is repainted with the
            // background to hide them.
            g.fillRect(xStart, yStart+1, xEnd-xStart, height-yStart-1);
        }

        g.setColor(FloatingCoefficientSetPanel.PLOT_TEXT_COLOR);
        // Draw the y-axis label.
        g.drawString("0dB", xStart - 25, yEnd + 5);

        g.drawString("Frequency", xStart - 25, yStart + 15);

        // Start the Y axis everywhere but 0
        y = yStart;
        // With Y_graph_size 120 this prints -120 up to -20, one label every two rows.
        for (int dbCount = -Y_graph_size; dbCount < 0; dbCount += 20)
        {
            g.drawString("" + dbCount, xStart - 25, y + 5);
            y -= 2 * yDiff;
        }

        x = xStart + xDiff * 2;
        for (int freqCount = 1; freqCount < 6; freqCount++)
        {
            // Labels 0.1 to 0.5 land on even columns, so the right edge of the plot corresponds to
            // 0.5.
            g.drawString("" + freqCount / 10.0, x - 10, yStart + 15);
            x += 2 * xDiff;
        }

    }

    /**
     * A null set or one that is not a FloatingCoefficientSet repaints only the grid and labels.
     */
    protected void update(CoefficientSet set)
    {
        m_coefficientSet = set;
        repaint();
    }

}
