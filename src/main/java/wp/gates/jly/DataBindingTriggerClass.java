package wp.gates.jly;

/**
 * @Description: 项目中没什么实际作用，主要为databinding绑定使用.
 */
public class DataBindingTriggerClass {

}
