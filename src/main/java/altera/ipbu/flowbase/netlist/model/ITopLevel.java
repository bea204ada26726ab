/*
 * Declares what a top-level model supplies: a self-check, derived-parameter and resource
 * calculations, and named values prepared for a destination.
 */
package altera.ipbu.flowbase.netlist.model;

import java.util.Hashtable;

public interface ITopLevel {
	
	public boolean isItThisTopLevel();
	
	public void calculateSecondaryParameters();
	
	public void calculateResourceEstimate() throws Exception;
	
	public Hashtable<String, Object> prepareVelocityGeneration(String destination);
	
	public void GUI_method2();

}
