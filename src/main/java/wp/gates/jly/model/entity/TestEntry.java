/*
 * Describes one row of a test list: a fixed name, optional text input, and an optional switch
 * state with its label. Constructors set input true exactly when they take an inputName.
 */
package wp.gates.jly.model.entity;

import kelvin.yih.framework.mvp.model.BaseBean;

public class TestEntry extends BaseBean {
    public final String name;
    public String inputName;
    public String inputKey;
    public boolean input;
    /**
     * TestDemoAdapter hides the switch for 0, checks it for 1 and writes 1 or 2 back on toggle.
     */
    public int type;
    public String typeName;
    public int position;

    public TestEntry(String name) {
        this.name = name;
    }

    public TestEntry(String name, String inputKey, String inputName) {
        this.name = name;
        this.input = true;
        this.inputKey = inputKey;
        this.inputName = inputName;
    }

    public TestEntry(String name, String inputName, int type) {
        this.name = name;
        this.input = true;
        this.type = type;
        this.inputName = inputName;
    }
    public TestEntry(String name, int type,String typeName) {
        this.name = name;
        this.type = type;
        this.typeName = typeName;
    }

    public TestEntry(String name, String inputName) {
        this.name = name;
        this.input = true;
        this.inputName = inputName;
    }
}
