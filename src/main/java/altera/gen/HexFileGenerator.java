/*
 * Writes an integer coefficient array as an Intel HEX file: one data record per coefficient at an
 * address equal to its index, then an end-of-file record. Each value is masked to precision bits
 * and padded to whole bytes. intToHex gives every field an even number of digits, and computeCheck
 * appends each record's checksum. The static getFileNameArray builds the names of per-bank
 * coefficient files.
 */
package altera.gen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Generic generator for .hex files.
 * 
 */
public class HexFileGenerator extends FileGenerator
{
    private String fileName;
    /**
     * Coefficients written in array order; signed values are stored as their low precision bits.
     */
    int[] coeffs;
    /**
     * Bit width of each coefficient; the byte-length branches below cover 1 to 32.
     */
    int precision;
        
    public HexFileGenerator(String outputName, int[] coeffs, int precision)
    {
        this.fileName = outputName;
        this.coeffs = coeffs;
        this.precision = precision;
    }

    /**
     * Writes a .hex file using the information.
     */
    @Override
    public void writeFile(File outfile) throws IOException
    {
        FileWriter hexFile = null;
        try
        {

            // Create output .hex file
            System.out.println("\n\nwriteHexFile p=" + precision + " f=" + outfile.getPath());
            hexFile = new FileWriter(outfile.getPath());
            int recordLength = 1;
            String addressHex = "";
            String valHex = "";
            // computed in long so that a precision of 32 yields a full 32-bit mask
            int magnitude_scale = (int) ((long) Math.pow(2.0, precision - 1) - 1);
            // All ones in the low precision bits, e.g. precision 12 gives scale 2047 and mask 4095
            // (0xfff). At 32 the int overflows to -1, a full mask.
            int mask_vector = 2 * magnitude_scale + 1;

            for (int j = 0; j < this.coeffs.length; j++)
            {
                // Masking keeps the two's-complement pattern of a negative value within precision
                // bits, e.g. -1 at precision 12 becomes "0fff".
                valHex = intToHex(coeffs[j] & mask_vector);
                // calculate the current hex address that will be found in the
                // hex file, not
                // taking into account the len of the signal
                addressHex = intToHex(j);
                // Indices up to 255 give two hex digits, so "00" widens them to the four-digit
                // address field, e.g. 5 becomes "0005"; larger indices already give four digits up
                // to 0xffff.
                if (j <= 255)
                {
                    addressHex = "00" + addressHex;
                }

                // calculate the number of bytes in the coeff value
                recordLength = Math.round(precision / 8);

                // The precision bracket fixes the data byte count (≤8 is 1, ≤16 is 2, ≤24 is 3,
                // ≤32 is 4), and short hex strings are left-padded to match, e.g. coefficient 5 at
                // precision 12 becomes "0005" with length 2.
                if (precision <= 8)
                {
                    recordLength = 1;
                } else if (precision > 8 & precision <= 16)
                {
                    if (coeffs[j] <= 255)
                    {
                        if (valHex.length() == 2)
                            valHex = "00" + valHex;
                    } else if (coeffs[j] > 255 & coeffs[j] <= 65535)
                    {
                        // don't really have to do anything
                    }
                    recordLength = 2;
                } else if (precision > 16 & precision <= 24)
                {
                    if (coeffs[j] <= 255)
                    {
                        if (valHex.length() == 2)
                            valHex = "0000" + valHex;
                    } else if (coeffs[j] > 255 & coeffs[j] <= 65535)
                    {
                        if (valHex.length() == 4)
                            valHex = "00" + valHex;
                    } else if (coeffs[j] > 65535 & coeffs[j] <= 16777215)
                    {
                        // don't have to do anything probably
                    }
                    recordLength = 3;
                } else if (precision > 24 & precision <= 32)
                {
                    if (coeffs[j] <= 255)
                    {
                        if (valHex.length() == 2)
                            valHex = "000000" + valHex;
                    } else if (coeffs[j] > 255 & coeffs[j] <= 65535)
                    {
                        if (valHex.length() == 4)
                            valHex = "0000" + valHex;
                    } else if (coeffs[j] > 65535 & coeffs[j] <= 16777215)
                    {
                        if (valHex.length() == 6)
                            valHex = "00" + valHex;
                    }
                    recordLength = 4;
                }
                // Record is byte count, address, record type "00" for data, then the data;
                // coefficient 5 at index 5 with precision 12 gives "020005000005".
                String record = intToHex(recordLength) + addressHex + "00" + valHex;
                // For "020005000005" the bytes sum to 12, so the checksum is "f4" and the line is
                // ":020005000005f4".
                String checksum = computeCheck(record);

                hexFile.write(":" + record + checksum + "\n");
                System.out.println("value=" + coeffs[j] + " mask=" + mask_vector + " hax=" + valHex + " final=" + ":"
                        + record + checksum + "\n");
            }
            // Standard Intel HEX end-of-file record, which ends the file after all data records.
            hexFile.write(":00000001FF\n");
            hexFile.close();
        } catch (Exception e)
        {
            e.printStackTrace();
            // Any failure, including opening the writer, is printed and then reported as an
            // IOException naming the file.
            throw new IOException("VelocityGenerator: error encountered while generating " + fileName);
        } finally
        {
            if (hexFile != null)
                hexFile.close();
        }

    }

    /**
     * Get the name of the file that is generated
     * @return name of the file used for the hex file
     */
    public String getFileName()
    {
        return fileName;
    }
    
    /**
     * Converts a given int into a hexadecimal string of even length
     * to satisfy .hex file requirements.
     * @param value
     * @return hex string with an even number of digits
     */
    private String intToHex(int value)
    {
        String check_s = Integer.toHexString(value);
        // If the length of the hex string is odd, prepend 0.
        if (((int) Math.IEEEremainder(check_s.length(), 2.0)) != 0)
            check_s = "0" + check_s;
        return check_s;
    }

    /**
     * Computes the checksum for the hex file.
     * @param value hexadecimal record string
     * @return two-digit checksum
     */
    private String computeCheck(String value)
    {
        int c = 0;
        String checksumString = "";
        int t;

        // Sums the record one byte (two hex digits) at a time, which relies on every field having
        // an even length.
        for (int i = 0; i <= value.length() - 2; i += 2)
        {
            String s = value.substring(i, i + 2);
            t = Integer.parseInt(s, 16);
            c += t;
        }

        if (c > 255)
        {
            // IEEEremainder rounds to the nearest multiple and can go negative, e.g. 384 gives
            // -128, corrected to 128.
            c = (int) Math.IEEEremainder(c, 256.0);
            if (c < 0)
                c += 256;
        }
        // Two's complement of the byte sum. A sum that reduces to 0 yields 256, "0100", which the
        // truncation below turns into "00".
        c = 256 - c;
        checksumString = intToHex(c);
        // truncate if checksumString is for some reason greater than 2
        if (checksumString.length() > 2)
        {
            checksumString = checksumString.substring(checksumString.length() - 2, checksumString.length());
        }
        return checksumString;
    }
    
    /**
     * For debugging
     */
    @Override
    public String toString()
    {
        return " " + this.getClass().getName() + " : " + this.getFileName();
    }
    
/**
 *     
 * @param outputName
 * @param num_of_coef_banks
 * @return names of the coefficient .hex files
 */
public static String[] getFileNameArray(String outputName, int num_of_coef_banks) {
    // Names are outputName_coef__1.hex upward, e.g. "fir" with 3 banks gives fir_coef__1.hex to
    // fir_coef__3.hex. Zero banks returns an empty array.
    String [] file_name_array = new String[num_of_coef_banks];
    
    if(num_of_coef_banks == 1)
        file_name_array = new String[2]; //single coeff case gets two entries
    
    //Names are <outputName>_coef__<index>.hex
    for(int i=0; i<num_of_coef_banks; i++)
    {
        String tempIndex = Integer.toString(i+1);    
        file_name_array[i] = outputName + "_coef__";
        file_name_array[i] = file_name_array[i] +  tempIndex + ".hex";
    }  
    
    if(num_of_coef_banks == 1)
        file_name_array[1] = file_name_array[0]; //single coeff case uses the same file twice
    
    return file_name_array;
    
}

}
