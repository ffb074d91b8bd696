package transition;

/** API 23 to 28: the base's public View calls serve. */
public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
