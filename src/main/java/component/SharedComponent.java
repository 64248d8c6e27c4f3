package component;

// The instance TemplateTypeRegistration binds
public class SharedComponent {
}
