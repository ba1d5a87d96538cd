package app.aeps.core.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The PidOptions document an RD service capture is asked with; written to XML with the Simple XML Persister.
 */
@Root(name = "PidOptions")
public class PidOptions {
    @Attribute(name = "ver")
    public String ver = "1.0";
}
