/*
 * Writes the module's coefficient sets to a text table with one line per coefficient index and one
 * tab-separated column per set. The line count is the manager's maximum set length, so every set
 * is asked for every index up to that length.
 */
package altera.gen;

import altera.ipbu.flowbase.netlist.model.CoefficientSet;
import altera.ipbu.flowbase.netlist.model.FIRModule;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class FIRcoefGenerator extends FileGenerator {

    private String fileName;
    FIRModule module;

    public FIRcoefGenerator(String outputName, FIRModule module) {
        this.fileName = outputName;
        this.module = module;
    }

   @Override
   public void writeFile (File outfile) throws IOException {
        PrintWriter out = null;
        try {
            CoefficientSet[] coefset = module.getCoefficientManager().getCoefficientSets();
            int numRows = module.getCoefficientManager().getMaxLength();
            int numCols = module.getCoefficientManager().size();
            BufferedOutputStream outstrm = new BufferedOutputStream(new FileOutputStream(outfile.getPath()));
            out = new PrintWriter (outstrm,true);
              System.err.println("MSG NG-3: Generating Coefficient Sets File - "+numRows+
                                  " Rows by "+numCols+" Columns");
            // One row per coefficient index, one tab-separated column per coefficient set
            for (int r=0;r<numRows;++r) { 
               // The first column is printed without a tab, so tabs fall only between columns;
               // with three sets, row r becomes v0, tab, v1, tab, v2.
               out.print(coefset[0].getCoefFileValue(r));	
               for (int c=1; c < coefset.length; ++c) {
	           out.print("\t"+coefset[c].getCoefFileValue(r));
               }
               out.println();
            }
            // Closing the PrintWriter also closes the buffered stream and the file stream under
            // it.
            outstrm.flush();
            out.close();
        } catch (Exception e) { 
            e.printStackTrace();
            throw new IOException("FIRcoefGenerator: error encountered while generating "+fileName);
         } finally {
            if (out != null)
                out.close();
         }
    }

    @Override
    public String getFileName() {
        return fileName;  
    }

    @Override
    public String toString() {
        return " " + getClass().getName() + " : " + getFileName();
    }
}
