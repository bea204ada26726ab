/*
 * Stand-in for the external netlist_writer program (not available here). Called as
 * "netlist_writer <folder> <name>.tdf", it reads <name>_silent_param.txt in that folder. With
 * "blank_gen : GEN" it designs the set described there and writes <name>_coef.txt (each tap as a
 * floating and a fixed value) and <name>_rule_log.txt; otherwise it reads <name>_coef_int.txt and
 * writes a plain direct-form Verilog netlist of the filter with its constraints, parameter,
 * rule-log and Intel HEX memory files.
 */
package netlistwriter;

import altera.ipbu.flowbase.netlist.model.CoefficientsGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * main reads each "key : value" line of the parameter file into an ordered map, then either
 * designs coefficients through CoefficientsGenerator or builds the netlist from the integer
 * coefficient file, whose whitespace-separated columns are coefficient sets and whose rows are
 * taps. The rule log gets only a title line and, on failure, the exception message, which is also
 * printed before the process exits with status 1. The netlist path sets the output width to the
 * input width plus the coefficient width plus the ceiling of log2 of the tap count, so 16-bit
 * data, 12-bit coefficients and 31 taps give 33 bits; it writes one HEX file per column and copies
 * every input parameter into the parameter file.
 */
public class NetlistWriter {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        String name = args[1].replaceAll("\\.tdf$", "");
        Map<String, String> params = readParams(new File(dir, name + "_silent_param.txt"));
        PrintWriter log = new PrintWriter(new FileWriter(new File(dir, name + "_rule_log.txt")));
        log.println("netlist_writer rule log for " + name);
        try {
            if ("GEN".equals(params.get("blank_gen"))) {
                design(dir, name, params);
            } else {
                netlist(dir, name, params);
            }
        } catch (Exception e) {
            log.println("Error: " + e.getMessage());
            log.close();
            System.out.println("Error: " + e.getMessage());
            System.exit(1);
        }
        log.close();
        System.out.println("Info: netlist_writer wrote " + name);
    }

    static Map<String, String> readParams(File file) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        BufferedReader in = new BufferedReader(new FileReader(file));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                params.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        in.close();
        return params;
    }

    private static String code(String value, String[] codes, String[] names) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(value)) {
                return names[i];
            }
        }
        throw new IllegalArgumentException("unknown code " + value);
    }

    static void design(File dir, String name, Map<String, String> p) throws Exception {
        String filter = code(p.get("flt_type"), new String[] {"LPF", "HPF", "BPF", "BRJ", "RC", "RRC"},
                new String[] {"Low Pass", "High Pass", "Band Pass", "Band Reject", "Raised Cosine", "Root Raised Cosine"});
        String window = code(p.get("win_type"), new String[] {"NON", "HAM", "HAN", "BLK"},
                new String[] {"Rectangular", "Hamming", "Hanning", "Blackman"});
        CoefficientsGenerator generator = new CoefficientsGenerator(filter, window, Integer.parseInt(p.get("length")),
                Double.parseDouble(p.get("samp_rate")), Double.parseDouble(p.get("fc1")),
                Double.parseDouble(p.get("fc2")), Integer.parseInt(p.get("alpha")));
        float[] taps = generator.generate();
        PrintWriter out = new PrintWriter(new FileWriter(new File(dir, name + "_coef.txt")));
        for (float tap : taps) {
            out.println(tap + " " + Math.round(tap * Double.parseDouble(p.get("coef_scale_fact"))));
        }
        out.close();
    }

    static void netlist(File dir, String name, Map<String, String> p) throws Exception {
        List<long[]> rows = new ArrayList<long[]>();
        BufferedReader in = new BufferedReader(new FileReader(new File(dir, name + "_coef_int.txt")));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().length() > 0) {
                String[] fields = line.trim().split("\\s+");
                long[] row = new long[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    row[i] = Math.round(Double.parseDouble(fields[i]));
                }
                rows.add(row);
            }
        }
        in.close();
        int dataWidth = Integer.parseInt(p.get("in_bit_width"));
        int coefWidth = Integer.parseInt(p.get("coef_bit_width"));
        int outWidth = dataWidth + coefWidth + (int) Math.ceil(Math.log(Math.max(2, rows.size())) / Math.log(2));
        writeVerilog(new File(dir, name + "_st.v"), name + "_st", rows, dataWidth, coefWidth, outWidth);
        if (!"0".equals(p.get("poly_type"))) {
            wrapper(new File(dir, name + "_st_wr.v"), name + "_st_wr", name + "_st", dataWidth, outWidth);
        }
        if ("2".equals(p.get("arch_struct_sel"))) {
            wrapper(new File(dir, name + "_st_s.v"), name + "_st_s", name + "_st", dataWidth, outWidth);
            wrapper(new File(dir, name + "_st_u.v"), name + "_st_u", name + "_st", dataWidth, outWidth);
        }
        PrintWriter tcl = new PrintWriter(new FileWriter(new File(dir, name + "_constraints.tcl")));
        tcl.println("# Constraints for " + name + "_st");
        tcl.println("set_instance_assignment -name AUTO_SHIFT_REGISTER_RECOGNITION OFF -to " + name + "_st");
        tcl.close();
        PrintWriter params = new PrintWriter(new FileWriter(new File(dir, name + "_param.txt")));
        for (Map.Entry<String, String> e : p.entrySet()) {
            params.println(e.getKey() + " : " + e.getValue());
        }
        params.println("out_bit_width : " + outWidth);
        params.close();
        long[] zeros = new long[rows.size()];
        writeHex(new File(dir, name + "_zero.hex"), zeros, dataWidth);
        for (int set = 0; set < rows.get(0).length; set++) {
            long[] taps = new long[rows.size()];
            for (int i = 0; i < taps.length; i++) {
                taps[i] = rows.get(i)[set];
            }
            writeHex(new File(dir, name + "_coef_" + set + ".hex"), taps, coefWidth);
        }
    }

    static void writeVerilog(File file, String module, List<long[]> rows, int dataWidth, int coefWidth, int outWidth)
            throws IOException {
        PrintWriter v = new PrintWriter(new FileWriter(file));
        v.println("// Direct-form FIR filter of " + rows.size() + " taps");
        v.println("module " + module + " (input clk, input reset_n, input [" + (dataWidth - 1) + ":0] data_in,");
        v.println("    output reg [" + (outWidth - 1) + ":0] fir_result);");
        v.println("  reg signed [" + (dataWidth - 1) + ":0] taps [0:" + (rows.size() - 1) + "];");
        v.println("  integer i;");
        v.println("  always @(posedge clk or negedge reset_n)");
        v.println("    if (!reset_n) for (i = 0; i < " + rows.size() + "; i = i + 1) taps[i] <= 0;");
        v.println("    else begin taps[0] <= data_in; for (i = 1; i < " + rows.size() + "; i = i + 1) taps[i] <= taps[i-1]; end");
        v.println("  always @(posedge clk) fir_result <=");
        for (int i = 0; i < rows.size(); i++) {
            v.println("      taps[" + i + "] * " + coefWidth + "'sd" + Math.abs(rows.get(i)[0])
                    + (rows.get(i)[0] < 0 ? " * -1" : "") + (i == rows.size() - 1 ? ";" : " +"));
        }
        v.println("endmodule");
        v.close();
    }

    static void wrapper(File file, String module, String inner, int dataWidth, int outWidth) throws IOException {
        PrintWriter v = new PrintWriter(new FileWriter(file));
        v.println("module " + module + " (input clk, input reset_n, input [" + (dataWidth - 1) + ":0] data_in,");
        v.println("    output [" + (outWidth - 1) + ":0] fir_result);");
        v.println("  " + inner + " core (.clk(clk), .reset_n(reset_n), .data_in(data_in), .fir_result(fir_result));");
        v.println("endmodule");
        v.close();
    }

    /** One Intel HEX data record a word, then the end record. */
    static void writeHex(File file, long[] words, int width) throws IOException {
        int bytes = (width + 7) / 8;
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (int address = 0; address < words.length; address++) {
            int sum = bytes + (address >> 8) + (address & 0xFF);
            StringBuilder record = new StringBuilder(String.format(":%02X%04X00", bytes, address));
            for (int b = bytes - 1; b >= 0; b--) {
                int value = (int) ((words[address] >> (8 * b)) & 0xFF);
                sum += value;
                record.append(String.format("%02X", value));
            }
            out.println(record.append(String.format("%02X", (-sum) & 0xFF)));
        }
        out.println(":00000001FF");
        out.close();
    }
}
