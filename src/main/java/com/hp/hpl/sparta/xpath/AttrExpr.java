package com.hp.hpl.sparta.xpath;

/**
 * An abstract node test for an attribute of the context element.
 *
 */
public abstract class AttrExpr extends BooleanExpr {

    /**
     * A constructor for subclasses.
     *
     * @param attrName the name of the attribute of the context node
     *                 for which this object evaluates.
     */
    public AttrExpr(String attrName) {
        attrName_ = attrName;
    }

    /**
     * Gets the attribute name of this node test.
     *
     * @return the attribute name of this node test.
     */
    public String getAttrName() {
        return attrName_;
    }

    @Override
    public String toString() {
        return ("@" + attrName_);
    }

    private final String attrName_;
}
