/*
 * Public app fields with defaults: an empty package name, ISSHOW 0, and the others 1.
 */
package cn.elmetra.oversea.tv.entity;

public class Apps {

	public String PACKAGENAME = "";
	public int ISSHOW = 0;
	public int PERMITRUN = 1;
	public int PERMITINSTALL = 1;
	public int PERMITBEINSTALLED = 1;
}
