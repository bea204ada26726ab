/*
 * Builds a floating coefficient set from a supplied array or, when none is given, from a text file
 * with one value per line, then quantizes it through the inherited modelUpdated. The file path is
 * kept and written into toStringSet in place of generator settings.
 */
package altera.ipbu.flowbase.netlist.model;

import altera.ipbu.fir_compiler.FIRException;
import altera.ipbu.flowbase.StaticValues;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;

public class ImportedFloatingCoefficientSet extends FloatingCoefficientSet
{
    private File m_importFile = null;

    public ImportedFloatingCoefficientSet(String  title, File importFile, float[] coefficients, ModelBaseClass model) throws FIRException, NullPointerException, IOException
    {
        super(title, model);
        m_importFile = importFile;
        // A non-null array wins and the file is never read, though its path is still stored for
        // getFileName.
        if(coefficients!=null)
            m_floatingCoefficients = coefficients;
        else
        {
            if(!importFile.exists())
                FIRException.throwException("Could Not Open Coefficient Set File", FIRException.composeMessage("The specified coefficient set file, <param1>, could not be found.", importFile==null?"":importFile.getPath()));
            FileInputStream fileIn = new FileInputStream(importFile);
            byte[] data = new byte[(int)importFile.length()];
            fileIn.read(data);
            fileIn.close();
            // StringTokenizer treats each NL character as a delimiter and skips runs of them, so
            // blank lines add no entry.
            StringTokenizer tokens = new StringTokenizer(new String(data), StaticValues.NL, false);
            m_floatingCoefficients = new float[tokens.countTokens()];
            // Fewer than three lines are rejected; e.g. a two-line file throws before any parsing.
            if(m_floatingCoefficients.length < 3)
                FIRException.throwException("Could Not Open Coefficient Set File", FIRException.composeMessage("The imported coefficient set file, <param1>, does not contain valid coefficient set information", importFile==null?"":importFile.getPath()));
            try
            {
                int counter = 0;
                while(tokens.hasMoreTokens())
                    m_floatingCoefficients[counter++] = Float.parseFloat(StaticValues.filterAsciiLine(tokens.nextToken()));
            }
            catch(Exception e)
            {
                FIRException.throwException("Could Not Open Coefficient Set File", FIRException.composeMessage("The imported coefficient set file, <param1>, does not contain valid coefficient set information", importFile==null?"":importFile.getPath()));
            }
        }
        // The arrays are sized only once the float values are known, and they must exist before
        // modelUpdated fills them.
        m_fixedCoefficients = new int[length()];
        m_scaledFloatingCoefficients = new float[length()];
        modelUpdated(model);
    }

    public String getFileName()
    {
        return m_importFile.getPath();
    }
    
    @Override
    protected String getType() 
    {
        return CoefficientSetManager.COEFFICIENT_SET_TYPES[2];
    }

    @Override
    protected String toStringSet() 
    {
        StringBuffer szBuffer = new StringBuffer(5*1024);
        szBuffer.append(getTitle() + 
                        ", " + 
                        getType() +
                        ", " +
                        getFileName());
        for(int i = 0;i<length();i++)
            try{szBuffer.append(", " + getFloatingValue(i));}catch(Exception e){};
        return szBuffer.toString();
    }
}
