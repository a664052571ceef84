/* Stand-in for the IDE's old Java source model (org.openide.src): a method. */
package org.openide.src;

public class MethodElement extends MemberElement {
    private Type returnType;
    private MethodParameter[] parameters = new MethodParameter[0];
    private String body;

    public void setReturn(Type returnType) {
        this.returnType = returnType;
    }

    public void setParameters(MethodParameter[] parameters) {
        this.parameters = parameters;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
