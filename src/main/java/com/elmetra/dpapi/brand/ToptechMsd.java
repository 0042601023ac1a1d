/*
 * Adds nothing to Toptech, so it has the same BrandId, dpKey and key pair.
 */
package com.elmetra.dpapi.brand;

public class ToptechMsd extends Toptech{
}
