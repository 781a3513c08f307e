package com.hp.hpl.sparta.xpath;

/**
 * An expression for the attribute axis.
 *
 */
public class AttrTest extends NodeTest {

    /**
     * A constructor.
     *
     * @param attrName the name of the attribute for which this
     *                 object tests.
     */
    public AttrTest(String attrName) {
        attrName_ = attrName;
    }

    // inherit javadoc
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    /**
     * Gets the attribute name of this node test.
     *
     * @return the attribute name of this node test.
     */
    public String getAttrName() {
        return attrName_;
    }

    /**
     * This method always returns true.
     */
    @Override
    public boolean isStringValue() {
        return true;
    }

    @Override
    public String toString() {
        return ("@" + attrName_);
    }

    private final String attrName_;
}
