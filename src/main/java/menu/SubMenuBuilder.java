package menu;

/**
 * The sub menu of one item: MenuBuilder.addSubMenu makes it.
 */
public class SubMenuBuilder extends MenuBuilder {
}
